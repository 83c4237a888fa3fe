/*
 * Encrypts and decrypts text with AES or SM4 in ECB mode with PKCS#5 padding, carrying keys and
 * ciphertext as Base64. Both public methods get a newly initialised Cipher from getCipher, so no
 * Cipher is shared between calls. To decrypt, the caller must pass the same key, type and charset
 * that were used to encrypt.
 */
package com.pingan.api;

import com.pingan.api.exception.ObpApiException;
import com.pingan.api.exception.ObpUnsupportedEncryptException;
import com.pingan.api.sm.GMBaseUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 加解密辅助类：AES(AES/ECB/PKCS5Padding)、SM4(SM4/ECB/PKCS5Padding)。
 * 密钥和密文均为Base64文本。
 */
public class ObpEncryptHelper extends GMBaseUtil {

    /**
     * 加密
     *
     * @param content     明文
     * @param encryptType 加密算法 AES SM4
     * @param encryptKey  密钥
     * @param charset     字符集
     * @return 密文
     */
    public static String encryptContent(String content, String encryptType, String encryptKey, String charset)
            throws ObpApiException {
        // An unsupported type throws ObpUnsupportedEncryptException from getCipher before any try.
        // It reaches the caller as that runtime exception, not as ObpApiException.
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, encryptType, encryptKey);
        try {
            return Base64.encodeBase64String(cipher.doFinal(content.getBytes(charset)));
        } catch (Exception e) {
            throw new ObpApiException("加密失败：encryptType=" + encryptType, e);
        }
    }

    /**
     * 解密
     *
     * @param content     密文
     * @param encryptType 加密算法 AES SM4
     * @param encryptKey  密钥
     * @param charset     字符集
     * @return 明文
     */
    public static String decryptContent(String content, String encryptType, String encryptKey, String charset)
            throws ObpApiException {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, encryptType, encryptKey);
        try {
            // An unknown charset, a wrong key, or Base64 that does not decrypt to whole padded
            // blocks all end in the catch below as 解密失败.
            return new String(cipher.doFinal(Base64.decodeBase64(content)), charset);
        } catch (Exception e) {
            throw new ObpApiException("解密失败：encryptType=" + encryptType, e);
        }
    }

    private static Cipher getCipher(int mode, String encryptType, String encryptKey) throws ObpApiException {
        if (!("AES".equals(encryptType) || "SM4".equals(encryptType))) {
            throw new ObpUnsupportedEncryptException("当前不支持该算法类型：encryptType=" + encryptType);
        }
        try {
            // A provider named BC must already be registered. If it is not, or the decoded key has
            // a length the cipher rejects (16 bytes for SM4; 16, 24 or 32 for AES), the failure is
            // reported as 密钥无效.
            Cipher cipher = Cipher.getInstance(encryptType + "/ECB/PKCS5Padding", "BC");
            cipher.init(mode, new SecretKeySpec(Base64.decodeBase64(encryptKey), encryptType));
            return cipher;
        } catch (Exception e) {
            throw new ObpApiException("密钥无效：encryptType=" + encryptType, e);
        }
    }
}
