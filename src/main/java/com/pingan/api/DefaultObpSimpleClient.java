/*
 * Provides a minimal client with no encryption and no default signature type: only serverUrl and
 * appId are required, and the signer and sign checker are supplied afterwards through setters.
 * Asking it for an encryptor or decryptor always throws UnsupportedOperationException. Its Builder
 * constructs the client immediately and lets callers set the format, the signature type and the
 * bank public key on it.
 */
package com.pingan.api;

import com.pingan.api.decryptor.Decryptor;
import com.pingan.api.encrypty.Encryptor;
import com.pingan.api.sign.SignChecker;
import com.pingan.api.sign.Signer;

/**
 * 描述: OBP接口的简单客户端实现
 */
public class DefaultObpSimpleClient extends AbstractObpClient {

    private String privateKey;

    private String paBankPublicKey;

    private Signer signer;

    private SignChecker signChecker;

    /**
     * Separate from the base charset field; getCharset and setCharset here use this one.
     */
    private String charset = "UTF-8";

    /**
     * OBP客户端，不加密，不设签名类型
     *
     * @param serverUrl  请求路径
     * @param appId      应用ID
     */
    public DefaultObpSimpleClient(String serverUrl, String appId) {
        // The two-argument base constructor length-checks serverUrl and appId; the next two calls
        // then replace the "AES" and "RSA2" defaults with null.
        super(serverUrl, appId);
        super.setEncryptType(null);
        super.setSignType(null);
    }


    /**
     * Get the privateKey.
     */
    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Get the paBankPublicKey.
     */
    public String getPaBankPublicKey() {
        return paBankPublicKey;
    }

    public void setPaBankPublicKey(String paBankPublicKey) {
        this.paBankPublicKey = paBankPublicKey;
    }

    /**
     * Get the signer.
     */
    @Override
    public Signer getSigner() {
        return signer;
    }

    public void setSigner(Signer signer) {
        this.signer = signer;
    }

    /**
     * Get the signChecker.
     */
    @Override
    public SignChecker getSignChecker() {
        return signChecker;
    }

    public void setSignChecker(SignChecker signChecker) {
        this.signChecker = signChecker;
    }

    /**
     * @throws UnsupportedOperationException 不支持加密
     */
    @Override
    public Encryptor getEncryptor() {
        // Thrown on every call, so no caller can obtain an Encryptor from this client.
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException 不支持解密
     */
    @Override
    public Decryptor getDecryptor() {
        throw new UnsupportedOperationException();
    }

    /**
     * Get the charset.
     */
    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * 创建默认的builder实例
     *
     * @param serverUrl 请求路径
     * @param appId     应用ID
     */
    public static Builder builder(String serverUrl, String appId) {
        return new Builder(serverUrl, appId);
    }

    /**
     * 默认的build构建器
     */
    public static class Builder {

        private DefaultObpSimpleClient client;

        Builder(String serverUrl, String appId) {
            this.client = new DefaultObpSimpleClient(serverUrl, appId);
        }

        public DefaultObpSimpleClient build() {
            return client;
        }

        public Builder format(String format) {
            client.setFormat(format);
            return this;
        }

        /**
         * Stores only the signature type string; no Signer is created, so getSigner stays null
         * until setSigner is called.
         */
        public Builder signType(String signType) {
            client.setSignType(signType);
            return this;
        }

        /**
         * Stores only the key string; getSignChecker stays null until setSignChecker is called.
         */
        public Builder alipayPublicKey(String paBankPublicKey) {
            client.setPaBankPublicKey(paBankPublicKey);
            return this;
        }
    }
}
