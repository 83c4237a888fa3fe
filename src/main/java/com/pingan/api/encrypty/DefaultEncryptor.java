/*
 * Binds a fixed encryption type and Base64 key to the Encryptor interface and delegates each call
 * to ObpEncryptHelper.encryptContent.
 */
package com.pingan.api.encrypty;

import com.pingan.api.ObpEncryptHelper;
import com.pingan.api.exception.ObpApiException;
import com.pingan.api.exception.ObpEncryptErrorException;

public class DefaultEncryptor implements Encryptor {

    private String encryptKey;
    private String encryptType;

    public DefaultEncryptor(String encryptType, String encryptKey) {
        super();
        this.encryptKey = encryptKey;
        this.encryptType = encryptType;
    }

    @Override
    public String encrypt(String content, String charset) {
        try {
            return ObpEncryptHelper.encryptContent(content, encryptType, this.encryptKey, charset);
        } catch (ObpApiException e) {
            // The checked ObpApiException becomes the runtime ObpEncryptErrorException. An
            // unsupported type is already a runtime exception and passes through unwrapped.
            throw new ObpEncryptErrorException(e);
        }
    }
}
