/*
 * Holds three ObpHashMap fields: protocalMustParams, protocalOptParams and applicationParams. Each
 * has a getter and setter that store and return the same reference with no copying or checks, and
 * each stays null until set.
 */
package com.pingan.api.util;

public class RequestParametersHolder {

	private ObpHashMap protocalMustParams;

	private ObpHashMap protocalOptParams;

	private ObpHashMap applicationParams;

	public ObpHashMap getProtocalMustParams() {
		return protocalMustParams;
	}

	public void setProtocalMustParams(ObpHashMap protocalMustParams) {
		this.protocalMustParams = protocalMustParams;
	}

	public ObpHashMap getProtocalOptParams() {
		return protocalOptParams;
	}

	public void setProtocalOptParams(ObpHashMap protocalOptParams) {
		this.protocalOptParams = protocalOptParams;
	}

	public ObpHashMap getApplicationParams() {
		return applicationParams;
	}

	public void setApplicationParams(ObpHashMap applicationParams) {
		this.applicationParams = applicationParams;
	}

}
