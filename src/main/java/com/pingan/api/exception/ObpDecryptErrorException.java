/*
 * Runtime exception that wraps the cause of a failed decryption.
 */
package com.pingan.api.exception;

/**
 * 解密失败
 */
public class ObpDecryptErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObpDecryptErrorException(Throwable cause) {
        super(cause);
    }
}
