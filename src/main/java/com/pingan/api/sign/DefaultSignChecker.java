/*
 * Verifies a signature over content using the stored app public key and sign type, always treating
 * the content as UTF-8, and turns every failure except an unsupported sign type into an
 * ObpSignErrorException.
 */
package com.pingan.api.sign;

import com.pingan.api.ObpSignatureHelper;
import com.pingan.api.exception.ObpApiException;
import com.pingan.api.exception.ObpSignErrorException;
import com.pingan.api.exception.ObpUnsupportedSignException;

public class DefaultSignChecker implements SignChecker {

	private String appPublicKey;

	private String signType;

    public DefaultSignChecker(String appPublicKey, String signType) {
        this.appPublicKey = appPublicKey;
        this.signType = signType;
    }

	@Override
	public boolean check(String sourceContent, String signature) {
		try {
			return ObpSignatureHelper.signCheck(sourceContent, signature, appPublicKey, "UTF-8", signType);
		} catch (ObpUnsupportedSignException e) {
			throw e;
		} catch (ObpApiException e) {
			throw new ObpSignErrorException("验证签名失败",e);
		} catch (Exception e){
			throw new ObpSignErrorException(e.getMessage());
		}

	}

    public String getAppPublicKey() {
        return appPublicKey;
    }

    public void setAppPublicKey(String appPublicKey) {
        this.appPublicKey = appPublicKey;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
