/*
 * Builds the bank-side counterpart of the client: it signs with the bank private key, verifies
 * with the application public key, and encrypts and decrypts with a shared symmetric key. It
 * passes null as the server URL to the base constructor. The six-argument constructor validates
 * the keys, restricts the signature type to RSA, RSA2 or SM2 and the encryption type to AES or
 * SM4, and only then creates the checker, encryptor and decryptor. The three-argument constructor,
 * used by the Builder, creates only the Signer.
 */
package com.pingan.api;

import com.pingan.api.decryptor.Decryptor;
import com.pingan.api.decryptor.DefaultDecryptor;
import com.pingan.api.encrypty.DefaultEncryptor;
import com.pingan.api.encrypty.Encryptor;
import com.pingan.api.exception.ObpUnsupportedEncryptException;
import com.pingan.api.exception.ObpUnsupportedSignException;
import com.pingan.api.sign.DefaultSignChecker;
import com.pingan.api.sign.DefaultSigner;
import com.pingan.api.sign.SignChecker;
import com.pingan.api.sign.Signer;
import com.pingan.api.util.AssertUtils;
import com.pingan.api.util.StringUtils;

/**
 * 描述: 默认的ObpServer 对应银行侧
 */
public class DefaultObpServer extends AbstractObpClient {

    private String privateKey;
    private String encryptKey;
    private String appPublicKey;
    private Signer signer;
    private SignChecker signChecker;
    private Encryptor encryptor;
    private Decryptor decryptor;

    /**
     * OBP服务端
     *
     * @param appId      应用id
     * @param privateKey 银行应用私钥
     * @param signType   签名算法 RSA RSA2 SM2
     */
    public DefaultObpServer(String appId, String privateKey, String signType) {
        // The three-argument base constructor stores serverUrl without a length check, so null is
        // accepted and getServerUrl returns null for servers.
        super(null, appId, signType);
        this.privateKey = privateKey;
        // SignChecker, Encryptor and Decryptor stay null on this path until set through their
        // setters.
        this.signer = new DefaultSigner(privateKey, signType);
    }

    /**
     * @param appId           应用id
     * @param bankPrivateKey  银行方应用私钥
     * @param appPublicKey    应用方/商户方公钥
     * @param signType        签名算法  RSA RSA2 SM2
     * @param encryptType     加密算法 AES SM4
     * @param encryptKey      加密秘钥
     */
    public DefaultObpServer(String appId, String bankPrivateKey, String appPublicKey, String signType, String encryptType, String encryptKey) {

        // The base call has to come first, so the key checks below run after appId and signType
        // are already validated and stored.
        super(null, appId, signType, encryptType);

        AssertUtils.hasLength(bankPrivateKey, "银行私钥不能为空！");
        AssertUtils.hasLength(appPublicKey, "商户公钥不能为空！");
        AssertUtils.hasLength(signType, "加签类型不能为空！");
        AssertUtils.hasLength(encryptKey, "AES加密密钥不能为空！");

        this.privateKey = bankPrivateKey;
        this.signer = new DefaultSigner(bankPrivateKey, signType);
        this.appPublicKey = appPublicKey;
        this.encryptKey = encryptKey;

        // The match is exact and case-sensitive, so for example "rsa2" throws
        // ObpUnsupportedSignException, and then no SignChecker, Encryptor or Decryptor is
        // assigned.
        if (! ("RSA".equals(signType) || "RSA2".equals(signType) || "SM2".equals(signType))) {
            throw new ObpUnsupportedSignException("Sign Type is Not Support : signType=" + signType);
        }
        this.signChecker = new DefaultSignChecker(appPublicKey, signType);

        // Reassigns only the local parameter: an empty or null value becomes "AES" so it passes
        // the check below, matching the default the base constructor stored.
        if (StringUtils.isEmpty(encryptType)) {
            encryptType = "AES";
        }

        // For example "SM4" passes and builds an SM4 encryptor and decryptor, while "DES" throws
        // ObpUnsupportedEncryptException before either is created.
        if (!("AES".equals(encryptType) || "SM4".equals(encryptType))) {
            throw new ObpUnsupportedEncryptException("当前不支持该算法类型：encryptType=" + encryptType);
        }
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
     * Get the appPublicKey.
     */
    public String getAppPublicKey() {
        return appPublicKey;
    }

    public void setAppPublicKey(String appPublicKey) {
        this.appPublicKey = appPublicKey;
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
     * 创建默认的builder实例
     *
     * @param appId      应用id
     * @param privateKey 银行应用私钥
     * @param signType   签名算法  RSA RSA2  SM2
     */
    public static Builder builder(String appId, String privateKey, String signType) {
        // As in the client builder, the server is constructed immediately, so appId and signType
        // are validated when this is called.
        return new Builder(appId, privateKey, signType);
    }

    /**
     * 默认的build构建器
     */
    public static class Builder {

        private DefaultObpServer client;

        Builder(String appId, String privateKey, String signType) {
            this.client = new DefaultObpServer(appId, privateKey, signType);
        }

        /**
         * Every call returns the same server instance.
         */
        public DefaultObpServer build() {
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
         * Stores only the key string; it does not create a SignChecker.
         */
        public Builder appPublicKey(String appPublicKey) {
            client.setAppPublicKey(appPublicKey);
            return this;
        }

    }
}
