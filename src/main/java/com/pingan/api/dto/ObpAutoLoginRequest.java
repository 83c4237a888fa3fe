/*
 * Extends the base request with an h5id field. The field is added to both the signable map and the
 * full map, and validation requires it once all base checks have passed.
 */
package com.pingan.api.dto;

import com.pingan.api.util.AssertUtils;

import java.util.Map;

public class ObpAutoLoginRequest extends ObpRequest {

  private static final long serialVersionUID = 1L;

  /**
   * 口令加密标识
   */
  private String h5id;

  public ObpAutoLoginRequest() {}

  public ObpAutoLoginRequest(String appId, String method, String signType, String encryptType) {
    super(appId, method, signType, encryptType);
  }

  public String getH5id() {
    return h5id;
  }

  public void setH5id(String h5id) {
    this.h5id = h5id;
  }


  @Override
  public Map<String, String> toSignDataMap() {
    Map<String, String> map = super.toSignDataMap();
    // Added here and in toMap alike, so the signed key set and the sent key set stay aligned.
    map.put("h5id", h5id);
    return map;
  }


  @Override
  public Map<String, String> toMap() {
    Map<String, String> map = super.toMap();
    map.put("h5id", h5id);
    return map;
  }

  /**
   * (non-Javadoc)
   * 
   * @see com.pingan.api.dto.ObpRequest#verifyParams()
   */
  @Override
  public void verifyParams() {
    // Base checks run first, so a missing bizContent or sign is reported before a missing h5id.
    super.verifyParams();
    AssertUtils.hasLength(h5id, "h5id不能为空");
  }

  @Override
  public String toString() {
    return "ObpAutoLoginRequest{" +
        "h5id='" + h5id + '\'' +
        "} " + super.toString();
  }
}
