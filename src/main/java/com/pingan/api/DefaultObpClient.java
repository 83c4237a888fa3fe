/*
 * Builds a request-side client that holds the merchant private key, the bank public key and a
 * symmetric key, and turns them into signing, signature-checking, encryption and decryption
 * objects. The seven-argument constructor creates all four from the keys and the chosen
 * algorithms. The four-argument constructor, used by the Builder, creates only the Signer and
 * leaves the other three null until their setters are called. The key setters replace only the
 * stored strings, and the four objects are kept until replaced through their own setters. Builder
 * methods change the one client created in the Builder's constructor and return the builder for
 * chaining.
 */
package com.pingan.api;

import com.pingan.api.decryptor.Decryptor;
import com.pingan.api.decryptor.DefaultDecryptor;
import com.pingan.api.encrypty.DefaultEncryptor;
import com.pingan.api.encrypty.Encryptor;
import com.pingan.api.sign.DefaultSignChecker;
import com.pingan.api.sign.DefaultSigner;
import com.pingan.api.sign.SignChecker;
import com.pingan.api.sign.Signer;
import com.pingan.api.util.AssertUtils;

/**
 * 描述: 业务请求方客户端
 */
public class DefaultObpClient extends AbstractObpClient {

    private String privateKey;
    private String encryptKey;
    private String paBankPublicKey;
    private Signer signer;
    private SignChecker signChecker;
    private Encryptor encryptor;
    private Decryptor decryptor;
    /**
     * This class keeps its own charset field, defaulting to "UTF-8", and getCharset and setCharset
     * below read and write it rather than the field in AbstractObpClient.
     */
    private String charset = "UTF-8";

    /**
     * OBP请求客户端
     *
     * @param serverUrl  服务请求url
     * @param appId      应用id
     * @param privateKey 应用商户私钥
     * @param signType   签名算法 RSA RSA2 SM2
     */
    public DefaultObpClient(String serverUrl, String appId, String privateKey, String signType) {
        // Only the Signer is created here; signChecker, encryptor and decryptor stay null, so
        // their getters return null for clients built this way.
        super(serverUrl, appId, signType);
        this.privateKey = privateKey;
        this.signer = new DefaultSigner(privateKey, signType);
    }

    /**
     * @param serverUrl       服务请求url
     * @param appId           应用id
     * @param privateKey      应用商户私钥
     * @param paBankPublicKey 银行公钥
     * @param signType        签名算法  RSA RSA2 SM2
     * @param encryptType     加密算法 AES SM4
     * @param encryptKey      加密秘钥
     */
    public DefaultObpClient(String serverUrl, String appId, String privateKey, String paBankPublicKey, String signType, String encryptType, String encryptKey) {

        // Java requires the base constructor call first, so the checks below run after serverUrl,
        // appId and signType have already been stored and validated there.
        super(serverUrl, appId, signType, encryptType);

        AssertUtils.hasLength(privateKey, "商户私钥不能为空！");
        AssertUtils.hasLength(paBankPublicKey, "银行公钥不能为空！");
        AssertUtils.hasLength(signType, "加签类型不能为空！");
        AssertUtils.hasLength(encryptType, "加密类型不能为空！");
        AssertUtils.hasLength(encryptKey, "加密密钥不能为空！");

        this.privateKey = privateKey;
        this.signer = new DefaultSigner(privateKey, signType);
        this.paBankPublicKey = paBankPublicKey;
        this.encryptKey = encryptKey;
        // The same signType drives both the Signer and the SignChecker, and the same encryptType
        // and encryptKey build both the Encryptor and the Decryptor, so each pair uses matching
        // algorithms.
        this.signChecker = new DefaultSignChecker(paBankPublicKey, signType);
        this.encryptor = new DefaultEncryptor(encryptType, encryptKey);
        this.decryptor = new DefaultDecryptor(encryptType, encryptKey);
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
     * Get the encryptKey.
     */
    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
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
     * Get the encryptor.
     */
    @Override
    public Encryptor getEncryptor() {
        return encryptor;
    }

    public void setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * Get the decryptor.
     */
    @Override
    public Decryptor getDecryptor() {
        return decryptor;
    }

    public void setDecryptor(Decryptor decryptor) {
        this.decryptor = decryptor;
    }

    /**
     * Get the charset.
     */
    @Override
    public String getCharset() {
        return charset;
    }

    /**
     * Overrides the package-private base setter and widens it to public.
     */
    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * 创建默认的builder实例
     *
     * @param serverUrl  服务请求url
     * @param appId      应用id
     * @param privateKey 应用商户私钥
     * @param signType   签名算法  RSA RSA2  SM2
     */
    public static Builder builder(String serverUrl, String appId, String privateKey, String signType) {
        // The client is constructed inside the Builder right away, so appId and signType are
        // checked when this is called, not at build().
        return new Builder(serverUrl, appId, privateKey, signType);
    }

    /**
     * 默认的build构建器
     */
    public static class Builder {

        private DefaultObpClient client;

        Builder(String serverUrl, String appId, String privateKey, String signType) {
            this.client = new DefaultObpClient(serverUrl, appId, privateKey, signType);
        }

        /**
         * Returns the same instance on every call, so repeated build() calls share one client.
         */
        public DefaultObpClient build() {
            return client;
        }

        public Builder format(String format) {
            client.setFormat(format);
            return this;
        }

        public Builder signType(String signType) {
            client.setSignType(signType);
            return this;
        }

        public Builder encryptType(String encryptType) {
            client.setEncryptType(encryptType);
            return this;
        }

        public Builder encryptKey(String encryptKey) {
            client.setEncryptKey(encryptKey);
            return this;
        }

        /**
         * Sets the bank public key string only; no SignChecker is created from it.
         */
        public Builder alipayPublicKey(String paBankPublicKey) {
            client.setPaBankPublicKey(paBankPublicKey);
            return this;
        }
    }


}
