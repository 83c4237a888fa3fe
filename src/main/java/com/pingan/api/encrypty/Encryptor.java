package com.pingan.api.encrypty;

/**
 * 加密处理器
 *
 */
public interface Encryptor {
    /**
     * 加密
     * 
     * @param content
     *            被加密内容
     * @param charset
     *            编码格式
     * @return 加密后的内容
     */
    String encrypt(String content, String charset);
}
