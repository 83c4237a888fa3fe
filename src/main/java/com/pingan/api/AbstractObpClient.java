/*
 * Holds the connection and algorithm settings shared by every OBP client and server variant:
 * target URL, application id, product code, message format, signature type, encryption type and
 * charset, with defaults of json, RSA2, AES and UTF-8. Subclasses supply the key material and
 * return their own Signer, SignChecker, Encryptor and Decryptor through the four abstract getters.
 * Constructors pass required arguments to AssertUtils.hasLength before storing them, and the
 * four-argument form delegates to the three-argument one before resolving the encryption type.
 */
package com.pingan.api;

import com.pingan.api.decryptor.Decryptor;
import com.pingan.api.encrypty.Encryptor;
import com.pingan.api.sign.SignChecker;
import com.pingan.api.sign.Signer;
import com.pingan.api.util.AssertUtils;
import com.pingan.api.util.StringUtils;

public abstract class AbstractObpClient {

    private String serverUrl;
    private String appId;
    private String prodCode;
    private String format = "json";
    private String signType = "RSA2";
    private String encryptType = "AES";
    private String charset = "UTF-8";

    /**
     * Both serverUrl and appId are length-checked here, while signType and encryptType keep their
     * field defaults.
     */
    public AbstractObpClient(String serverUrl, String appId) {
        AssertUtils.hasLength(serverUrl, "serverUrl不能为空！");
        AssertUtils.hasLength(appId, "appId不能为空！");
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /**
     * Unlike the two-argument form, serverUrl is stored without a length check, which lets
     * server-side subclasses pass null; appId and signType are checked.
     */
    public AbstractObpClient(String serverUrl, String appId, String signType) {

        AssertUtils.hasLength(appId, "appId不能为空！");
        AssertUtils.hasLength(signType, "signType不能为空！");
        this.serverUrl = serverUrl;
        this.appId = appId;
        if (!StringUtils.isEmpty(signType)) {
            this.signType = signType;
        }
    }

    /**
     * An empty or null encryptType falls back to "AES", so passing "" gives the same result as the
     * default; any other value, for example "SM4", is stored as given with no validation here.
     */
    public AbstractObpClient(String serverUrl, String appId, String signType, String encryptType) {
        this(serverUrl, appId, signType);
        if (StringUtils.isEmpty(encryptType)) {
            this.encryptType = "AES";
        } else {
            this.encryptType = encryptType;
        }
    }

    /**
     * Get the serverUrl.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Get the appId.
     */
    public String getAppId() {
        return appId;
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Get the prodCode.
     */
    String getProdCode() {
        return prodCode;
    }

    void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Get the format.
     */
    String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Get the signType.
     */
    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    /**
     * Get the encryptType.
     */
    public String getEncryptType() {
        return encryptType;
    }

    void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * Get the charset.
     */
    public String getCharset() {
        return charset;
    }

    void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * Get the encryptor.
     */
    public abstract Encryptor getEncryptor();

    /**
     * Get the decryptor.
     */
    public abstract Decryptor getDecryptor();

    /**
     * Get the signer.
     */
    public abstract Signer getSigner();

    /**
     * Get the signChecker.
     */
    public abstract SignChecker getSignChecker();

}
