/*
 * Runtime exception; ObpEncryptHelper throws it when the type is neither AES nor SM4.
 */
package com.pingan.api.exception;

/**
 * 不支持的加密算法
 */
public class ObpUnsupportedEncryptException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObpUnsupportedEncryptException(String message) {
        super(message);
    }
}
