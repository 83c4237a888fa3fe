/*
 * Generates keys on each call, in the Base64 formats that ObpSignatureHelper and ObpEncryptHelper
 * decode, so tests never rely on stored key material.
 */
package com.pingan.api;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Keys made for each test run: {Base64 PKCS#8 private key, Base64 X.509 public key}.
 */
public class TestKeys {

    public static String[] keyPair(String signType) throws Exception {
        KeyPairGenerator generator;
        if ("SM2".equals(signType)) {
            // SM2 uses an EC key on the sm2p256v1 curve. The BouncyCastle provider instance is
            // passed directly, so this line does not need it registered.
            generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
            generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        } else {
            generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
        }
        KeyPair pair = generator.generateKeyPair();
        return new String[] {Base64.encodeBase64String(pair.getPrivate().getEncoded()),
                Base64.encodeBase64String(pair.getPublic().getEncoded())};
    }

    public static String secretKey() {
        // 16 random bytes suit both AES-128 and SM4.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return Base64.encodeBase64String(key);
    }
}
