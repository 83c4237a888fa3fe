/*
 * Holds the common fields of a gateway request and turns them into string maps. toSignDataMap
 * gives every field except sign, while toMap adds sign for sending. The four-argument constructor
 * stamps the current epoch milliseconds as timestamp and derives requestId from it. The
 * no-argument constructor leaves every field null for the setters to fill. Several verify methods
 * check different subsets of required fields, from the full set down to one that omits appId.
 */
package com.pingan.api.dto;

import com.pingan.api.util.AssertUtils;
import com.pingan.api.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class ObpRequest implements Serializable {

  /**
   * @字段说明：serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * 请求流水号
   */
  private String requestId;

  /**
   * 应用id
   */
  private String appId;

  /**
   * obp方法名
   */
  private String method;

  /**
   * 实际方法名，为空时取method
   */

  private String realMethod;

  /**
   * 时间戳（毫秒）
   */
  private String timestamp;

  /**
   * 签名方式
   */
  private String signType;

  /**
   * 签名串
   */
  private String sign;

  /**
   * 业务参数
   */
  private String bizContent;

  /**
   * 密钥类型
   */
  private String encryptType;

  public ObpRequest(String appId, String method, String signType, String encryptType) {
    super();
    this.appId = appId;
    this.method = method;
    // Set before requestId, which reads it. The value is the decimal text of epoch milliseconds.
    this.timestamp = String.valueOf(System.currentTimeMillis());
    this.signType = signType;
    this.encryptType = encryptType;
    // requestId is the 40-character lowercase hex SHA-1 of appId, a random double and the
    // timestamp, joined as text. A null appId contributes the text "null" rather than failing.
    this.requestId = DigestUtils.sha1Hex(appId + Math.random() + this.timestamp);
  }


  /**
   * Leaves every field null, including timestamp, so getTimestamp fails its check until
   * setTimestamp is called.
   */
  public ObpRequest() {}


  /**
   * @return the requestId
   */
  public String getRequestId() {
    return requestId;
  }


  /**
   * @param requestId the requestId to set
   */
  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }


  /**
   * @return the appId
   */
  public String getAppId() {
    return appId;
  }

  /**
   * @param appId the appId to set
   */
  public void setAppId(String appId) {
    this.appId = appId;
  }

  /**
   * @return the method
   */
  public String getMethod() {
    return method;
  }

  /**
   * @param method the method to set
   */
  public void setMethod(String method) {
    this.method = method;
  }


  /**
   * @return the timestamp
   */
  public String getTimestamp() {
    // Unlike the other getters, this one checks the value with AssertUtils.hasLength before
    // returning it, so an empty timestamp is reported on read.
    AssertUtils.hasLength(timestamp, "时间戳不能为空");
    return timestamp;
  }

  /**
   * @param timestamp the timestamp to set
   */
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }


  /**
   * @return the signType
   */
  public String getSignType() {
    return signType;
  }


  /**
   * @param signType the signType to set
   */
  public void setSignType(String signType) {
    this.signType = signType;
  }



  /**
   * @return the sign
   */
  public String getSign() {
    return sign;
  }


  /**
   * @param sign the sign to set
   */
  public void setSign(String sign) {
    this.sign = sign;
  }


  /**
   * @return the bizContent
   */
  public String getBizContent() {
    return bizContent;
  }


  /**
   * @param bizContent the bizContent to set
   */
  public void setBizContent(String bizContent) {
    this.bizContent = bizContent;
  }


  /**
   * 获得密钥类型
   * 
   * @return encryptType 密钥类型
   */
  public String getEncryptType() {
    return encryptType;
  }

  /**
   * 设置密钥类型
   * 
   * @param encryptType 密钥类型
   */
  public void setEncryptType(String encryptType) {
    this.encryptType = encryptType;
  }

  /**
   * @return the realMethod
   */
  public String getRealMethod() {
    // Falls back to method when realMethod is empty. For example, method "a.b" with realMethod
    // unset yields "a.b". realMethod appears in neither map.
    return StringUtils.isEmpty(realMethod) ? method : realMethod;
  }

  /**
   * @param realMethod the realMethod to set
   */
  public void setRealMethod(String realMethod) {
    this.realMethod = realMethod;
  }


  /**
   * Same keys as toMap minus sign, since a signature cannot cover its own value; keep the two key
   * sets aligned when adding fields. Null values are still stored under their keys.
   */
  public Map<String, String> toSignDataMap() {

    Map<String, String> map = new HashMap<String, String>();
    map.put("requestId", this.requestId);
    map.put("appId", this.appId);
    map.put("method", this.method);
    map.put("timestamp", this.timestamp);
    map.put("signType", this.signType);
    map.put("encryptType", this.encryptType);
    map.put("bizContent", this.bizContent);
    return map;
  }

  /**
   * Builds a fresh HashMap on each call, so subclasses can add keys to the returned map without
   * touching this object.
   */
  public Map<String, String> toMap() {

    Map<String, String> map = new HashMap<String, String>();
    map.put("requestId", this.requestId);
    map.put("appId", this.appId);
    map.put("method", this.method);
    map.put("sign", this.sign);
    map.put("timestamp", this.timestamp);
    map.put("signType", this.signType);
    map.put("encryptType", this.encryptType);
    map.put("bizContent", this.bizContent);
    return map;
  }

  /**
   * Full check for a signed request with business content. Fields are checked in the order listed,
   * and signType and encryptType are not checked.
   */
  public void verifyParams() {
    AssertUtils.hasLength(requestId, "requestId不能为空");
    AssertUtils.hasLength(appId, "appId不能为空");
    AssertUtils.hasLength(method, "method不能为空");
    AssertUtils.hasLength(timestamp, "timestamp不能为空");
    AssertUtils.hasLength(sign, "sign不能为空");
    AssertUtils.hasLength(bizContent, "bizContent不能为空");
  }

  /**
   * Same as verifyParams, except that bizContent may be empty.
   */
  public void verifyParams2() {
    AssertUtils.hasLength(requestId, "requestId不能为空");
    AssertUtils.hasLength(appId, "appId不能为空");
    AssertUtils.hasLength(method, "method不能为空");
    AssertUtils.hasLength(timestamp, "timestamp不能为空");
    AssertUtils.hasLength(sign, "sign不能为空");
  }

  /**
   * For requests without a signature: sign and bizContent are not checked.
   */
  public void verifyParamsByH5() {
    AssertUtils.hasLength(requestId, "requestId不能为空");
    AssertUtils.hasLength(appId, "appId不能为空");
    AssertUtils.hasLength(method, "method不能为空");
    AssertUtils.hasLength(timestamp, "timestamp不能为空");
  }

  /**
   * Lightest check, which also allows appId to be empty.
   */
  public void verifyParamsByH5WithOutAppId() {
    AssertUtils.hasLength(requestId, "requestId不能为空");
    AssertUtils.hasLength(method, "method不能为空");
    AssertUtils.hasLength(timestamp, "timestamp不能为空");
  }


  /**
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Shows realMethod as stored rather than the getRealMethod fallback, and leaves out
    // encryptType.
    StringBuilder builder = new StringBuilder();
    builder.append("ObpRequest [requestId=");
    builder.append(requestId);
    builder.append(", appId=");
    builder.append(appId);
    builder.append(", method=");
    builder.append(method);
    builder.append(", realMethod=");
    builder.append(realMethod);
    builder.append(", timestamp=");
    builder.append(timestamp);
    builder.append(", signType=");
    builder.append(signType);
    builder.append(", sign=");
    builder.append(sign);
    builder.append(", bizContent=");
    builder.append(bizContent);
    builder.append("]");
    return builder.toString();
  }

}
