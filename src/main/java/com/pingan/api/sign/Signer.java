package com.pingan.api.sign;

/**
 * Produces the signature that ParameterUtil stores as the request sign.
 */
public interface Signer {

	/**
	 * 对内容进行签名
	 * 
	 * @param sourceContent
	 * @param charset
	 * @return 签名
	 */
	String sign(String sourceContent, String charset);
}
