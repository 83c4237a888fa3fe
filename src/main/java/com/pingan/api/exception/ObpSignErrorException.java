/*
 * Runtime exception for a failed signing or signature check, with a message and optionally the
 * underlying cause.
 */
package com.pingan.api.exception;

/**
 * 签名或验签失败
 */
public class ObpSignErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObpSignErrorException(String message) {
        super(message);
    }

    public ObpSignErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
