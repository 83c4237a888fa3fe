/*
 * Builds the canonical text to sign from a parameter map, signs it with a Base64 PKCS#8 private
 * key, and checks a Base64 signature against a Base64 X.509 public key. signType chooses both the
 * JCA algorithm (getAlgorithm) and the key factory (getKeyFactory), and both are looked up from
 * the provider named BC. Signer and checker must build the content the same way, so both sides
 * call getSignContent on their parameter maps.
 */
package com.pingan.api;

import com.pingan.api.exception.ObpApiException;
import com.pingan.api.exception.ObpUnsupportedSignException;
import com.pingan.api.sm.GMBaseUtil;
import com.pingan.api.util.StringUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * 签名辅助类：RSA(SHA1withRSA)、RSA2(SHA256withRSA)、SM2(SM3withSM2)。
 * 私钥为PKCS#8、公钥为X.509的Base64文本，签名为Base64文本。
 */
public class ObpSignatureHelper extends GMBaseUtil {

    /**
     * 待签名内容：按key排序，去掉空值和sign，以key=value用&连接
     *
     * @param params 参数
     * @return 待签名内容
     */
    public static String getSignContent(Map<String, String> params) {
        // Keys are sorted in String natural order, which is case-sensitive. For example, {b=2,
        // sign=x, a=1, c="", D=4} gives D=4&a=1&b=2: sign and the empty c are dropped, and
        // uppercase sorts first. Values are appended raw, not URL-encoded.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if ("sign".equals(key) || StringUtils.isEmpty(value)) {
                continue;
            }
            content.append(content.length() == 0 ? "" : "&").append(key).append("=").append(value);
        }
        return content.toString();
    }

    /**
     * 签名
     *
     * @param content    待签名内容
     * @param privateKey 私钥
     * @param charset    字符集
     * @param signType   签名算法 RSA RSA2 SM2
     * @return 签名
     */
    public static String signContent(String content, String privateKey, String charset, String signType)
            throws ObpApiException {
        // This call sits outside the try, so an unknown type throws ObpUnsupportedSignException
        // unwrapped. Every other failure, including a key that does not parse or an unknown
        // charset, becomes ObpApiException.
        String algorithm = getAlgorithm(signType);
        try {
            PrivateKey key = getKeyFactory(signType).generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey)));
            Signature signature = Signature.getInstance(algorithm, "BC");
            signature.initSign(key);
            signature.update(content.getBytes(charset));
            return Base64.encodeBase64String(signature.sign());
        } catch (Exception e) {
            throw new ObpApiException("签名失败：signType=" + signType, e);
        }
    }

    /**
     * 验签
     *
     * @param content   被签名内容
     * @param sign      签名
     * @param publicKey 公钥
     * @param charset   字符集
     * @param signType  签名算法 RSA RSA2 SM2
     * @return 签名是否有效
     */
    public static boolean signCheck(String content, String sign, String publicKey, String charset, String signType)
            throws ObpApiException {
        String algorithm = getAlgorithm(signType);
        try {
            PublicKey key = getKeyFactory(signType).generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey)));
            Signature signature = Signature.getInstance(algorithm, "BC");
            signature.initVerify(key);
            signature.update(content.getBytes(charset));
            // A well-formed signature that does not match returns false. A signature whose bytes
            // cannot be parsed may throw instead, and that ends as ObpApiException.
            return signature.verify(Base64.decodeBase64(sign));
        } catch (Exception e) {
            throw new ObpApiException("验签失败：signType=" + signType, e);
        }
    }

    private static String getAlgorithm(String signType) {
        if ("RSA".equals(signType)) {
            return "SHA1withRSA";
        } else if ("RSA2".equals(signType)) {
            return "SHA256withRSA";
        } else if ("SM2".equals(signType)) {
            return "SM3withSM2";
        }
        throw new ObpUnsupportedSignException("Sign Type is Not Support : signType=" + signType);
    }

    private static KeyFactory getKeyFactory(String signType) throws Exception {
        // SM2 keys are elliptic-curve keys, so they need the EC factory. Any other type reaching
        // here has already passed getAlgorithm, so it is RSA or RSA2.
        return KeyFactory.getInstance("SM2".equals(signType) ? "EC" : "RSA", "BC");
    }
}
