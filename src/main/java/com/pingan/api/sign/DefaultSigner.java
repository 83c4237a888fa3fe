/*
 * Signs content through ObpSignatureHelper using the stored private key and sign type, and wraps
 * any ObpApiException in an ObpSignErrorException.
 */
package com.pingan.api.sign;

import com.pingan.api.ObpSignatureHelper;
import com.pingan.api.exception.ObpApiException;
import com.pingan.api.exception.ObpSignErrorException;

public class DefaultSigner implements Signer {
	private String privateKey;

	private String signType;

    public DefaultSigner(String privateKey, String signType) {
        this.privateKey = privateKey;
        this.signType = signType;
    }

	@Override
	public String sign(String sourceContent, String charset) {
		try {
			// The content is always signed as UTF-8 because the charset argument is never read, so
			// callers that pass an empty string still get UTF-8.
			return ObpSignatureHelper.signContent(sourceContent, privateKey,
					"UTF-8", signType);
		} catch (ObpApiException e) {
			throw new ObpSignErrorException("签名失败",e);
		}

	}

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
