package com.pingan.api.sign;

/**
 * Callers pass only content and signature. The implementation chooses the key and algorithm.
 */
public interface SignChecker {

    /**
     * 校验内容的签名
     * 
     * @param sourceContent
     * @param signature
     * @return 签名是否有效
     */
    boolean check(String sourceContent, String signature);
}
