/*
 * Holds a response's business payload string and its signature, and exposes them as a two-entry
 * map keyed bizResponse and sign.
 */
package com.pingan.api.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObpResponse implements Serializable {
    /**
     * @字段说明：serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private String bizResponse;

    private String sign;

    public ObpResponse() {
        super();
    }

    public ObpResponse(String bizResponse) {
        super();
        this.bizResponse = bizResponse;
    }

    /**
     * Sets the payload together with its signature; the one-argument form leaves sign null.
     */
    public ObpResponse(String bizResponse, String sign) {
        super();
        this.bizResponse = bizResponse;
        this.sign = sign;
    }

    /**
     * @return the bizResponse
     */
    public Object getBizResponse() {
        return bizResponse;
    }

    /**
     * @param bizResponse
     *            the bizResponse to set
     */
    public void setBizResponse(String bizResponse) {
        this.bizResponse = bizResponse;
    }

    /**
     * @return the sign
     */
    public String getSign() {
        return sign;
    }

    /**
     * @param sign
     *            the sign to set
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 返回Map对象
     * 
     * @return 包含bizResponse和sign的Map
     */
    public Map<String, String> toMap() {
        // Both keys are always present. A missing value is stored as null rather than leaving the
        // key out, which HashMap permits.
        Map<String, String> responseMap = new HashMap<String, String>();
        responseMap.put("bizResponse", this.bizResponse);

        responseMap.put("sign", this.sign);

        return responseMap;
    }
}
