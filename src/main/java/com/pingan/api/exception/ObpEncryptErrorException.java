/*
 * Runtime exception wrapping a failed encryption's cause; DefaultEncryptor throws it.
 */
package com.pingan.api.exception;

/**
 * 加密失败
 */
public class ObpEncryptErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObpEncryptErrorException(Throwable cause) {
        super(cause);
    }
}
