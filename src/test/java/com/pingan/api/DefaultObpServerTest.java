/*
 * Checks that DefaultObpServer's encryptor and decryptor round-trip text for AES and SM4 under
 * either charset. It also checks that unknown sign or encrypt types fail when the server is built.
 */
package com.pingan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pingan.api.exception.ObpUnsupportedEncryptException;
import com.pingan.api.exception.ObpUnsupportedSignException;
import org.junit.Test;

public class DefaultObpServerTest {

    @Test
    public void encryptsAndDecryptsForEachEncryptType() throws Exception {
        String[] keys = TestKeys.keyPair("RSA2");
        for (String encryptType : new String[] {"AES", "SM4"}) {
            // Each type gets a fresh 16-byte key, a length both AES and SM4 accept.
            String encryptKey = TestKeys.secretKey();
            DefaultObpServer server = new DefaultObpServer("app", keys[0], keys[1], "RSA2", encryptType, encryptKey);
            String cipherText = server.getEncryptor().encrypt("{\"name\":\"张三\"}", "UTF-8");
            assertNotEquals(encryptType, "{\"name\":\"张三\"}", cipherText);
            assertEquals(encryptType, "{\"name\":\"张三\"}", server.getDecryptor().decrypt(cipherText, "UTF-8"));
            // GBK ciphertext is decrypted both by ObpEncryptHelper directly and by the server.
            // This shows the server uses the key and type it was given, with only the charset
            // passed in per call.
            String gbkCipherText = server.getEncryptor().encrypt("张三", "GBK");
            assertEquals(encryptType, "张三", ObpEncryptHelper.decryptContent(gbkCipherText, encryptType, encryptKey, "GBK"));
            assertEquals(encryptType, "张三", server.getDecryptor().decrypt(gbkCipherText, "GBK"));
        }
    }

    @Test(expected = ObpUnsupportedSignException.class)
    public void rejectsUnknownSignType() throws Exception {
        String[] keys = TestKeys.keyPair("RSA2");
        // DSA is not a supported sign type, so the constructor is expected to throw.
        new DefaultObpServer("app", keys[0], keys[1], "DSA", "AES", TestKeys.secretKey());
    }

    @Test(expected = ObpUnsupportedEncryptException.class)
    public void rejectsUnknownEncryptType() throws Exception {
        String[] keys = TestKeys.keyPair("RSA2");
        // Likewise DES is not a supported encrypt type.
        new DefaultObpServer("app", keys[0], keys[1], "RSA2", "DES", TestKeys.secretKey());
    }
}
