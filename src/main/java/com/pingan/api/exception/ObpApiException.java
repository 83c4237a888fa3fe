/*
 * Checked exception the helper classes throw for any crypto failure, keeping the original cause.
 */
package com.pingan.api.exception;

/**
 * OBP接口调用异常
 */
public class ObpApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ObpApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
