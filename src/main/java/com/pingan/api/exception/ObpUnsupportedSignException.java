/*
 * Runtime exception; ObpSignatureHelper throws it for a sign type other than RSA, RSA2 or SM2.
 */
package com.pingan.api.exception;

/**
 * 不支持的签名算法
 */
public class ObpUnsupportedSignException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObpUnsupportedSignException(String message) {
        super(message);
    }
}
