/*
 * Contract for turning encrypted content back into plain text in a given charset.
 */
package com.pingan.api.decryptor;

public interface Decryptor {

    /**
     * 解密
     * @param encryptContent 加密内容
     * @param charset 编码格式
     * @return 解密后的内容
     */
    String decrypt(String encryptContent, String charset);
}
