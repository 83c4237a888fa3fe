/*
 * Decrypts content through ObpEncryptHelper using the encryption type and key fixed at
 * construction, so one instance serves a single type. The key can be replaced later through its
 * setter, but the type cannot.
 */
package com.pingan.api.decryptor;

import com.pingan.api.ObpEncryptHelper;
import com.pingan.api.exception.ObpDecryptErrorException;
import com.pingan.api.exception.ObpUnsupportedEncryptException;

public class DefaultDecryptor implements Decryptor {

    private String encryptKey;
    private String encryptType;

    public DefaultDecryptor(String encryptType, String encryptKey) {
        super();
        this.encryptKey = encryptKey;
        this.encryptType = encryptType;
    }

    @Override
    public String decrypt(String encryptContent, String charset) {
        try {
            return ObpEncryptHelper.decryptContent(encryptContent, encryptType, this.encryptKey, charset);
        } catch (ObpUnsupportedEncryptException e) {
            throw e;
        } catch (Exception e) {
            throw new ObpDecryptErrorException(e);
        }
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
