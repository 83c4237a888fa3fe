/*
 * Builds the URL query string for an API call. Business parameters are serialized to JSON and
 * encrypted by the client's encryptor when an encrypt type is set. They are then wrapped in an
 * ObpRequest or ObpAutoLoginRequest, signed over that request's sign data map, checked, and
 * flattened into name=value pairs. Encryption and signing are always passed UTF-8, while only the
 * final URL encoding uses the client's charset.
 */
package com.pingan.api.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingan.api.AbstractObpClient;
import com.pingan.api.ObpSignatureHelper;
import com.pingan.api.dto.ObpAutoLoginRequest;
import com.pingan.api.dto.ObpRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 参数辅助类 构建Request需要传递的参数
 *
 */
public class ParameterUtil {


	/**
	 * 构建HTTP GET查询字符串
	 * 
	 * @param params
	 * @param charset
	 *            参数内容字符集
	 * @throws IOException
	 */
	private static String buildQuery(Map<String, String> params, String charset)
			throws IOException {
		// Null or empty input returns null, but a map whose entries are all skipped returns an
		// empty string.
		if (params == null || params.isEmpty()) {
			return null;
		}

		StringBuilder query = new StringBuilder();
		Set<Map.Entry<String, String>> entries = params.entrySet();
		boolean hasParam = false;

		for (Map.Entry<String, String> entry : entries) {
			String name = entry.getKey();
			String value = entry.getValue();
			// 忽略参数名或参数值为空的参数
			if (StringUtils.areNotEmpty(name, value)) {
				// The flag puts '&' before every kept pair except the first, so skipped entries
				// leave no stray separator; for {a=1, b=null, c=3} the result is a=1&c=3.
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}

				// Only the value is URL-encoded in the given charset, and the name is appended as
				// it is. Pair order follows the map's iteration order.
				query.append(name).append("=")
						.append(URLEncoder.encode(value, charset));
			}
		}

		return query.toString();
	}

	/**
	 * JSONObject 转化并URL编码
	 * 
	 * @param bizJsonObject
	 * @param charset
	 * @throws IOException
	 */
	private static String buildQuery(JSONObject bizJsonObject, String charset)
			throws IOException {
		if (bizJsonObject == null || bizJsonObject.isEmpty()) {
			return null;
		}

		StringBuilder query = new StringBuilder();
		Set<Map.Entry<String, Object>> entries = bizJsonObject.entrySet();
		boolean hasParam = false;

		for (Map.Entry<String, Object> entry : entries) {
			String name = entry.getKey();
			Object objectValue = entry.getValue();
			// A null value becomes the empty string, so the emptiness check below drops it. Any
			// other value, including a nested JSON object, is rendered by its toString.
			String value = "";

			if (objectValue != null) {
				value = objectValue.toString();
			} else {
				value = "";
			}

			// 忽略参数名或参数值为空的参数
			if (StringUtils.areNotEmpty(name, value)) {
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}

				query.append(name).append("=")
						.append(URLEncoder.encode(value, charset));
			}
		}

		return query.toString();
	}


	/**
	 * Bis 构建请求参数。
	 *
	 * @param defaultObpClient
	 * @param bizJsonObject
	 * @throws IOException
	 */
	public static String getQuery(AbstractObpClient defaultObpClient,
								  JSONObject bizJsonObject, String method) throws IOException {
		ObpRequest obpRequestDto = new ObpRequest(defaultObpClient.getAppId(),
				method, defaultObpClient.getSignType(),
				defaultObpClient.getEncryptType());
		String bizContent;
		// Encryption is applied only when the client's encrypt type is non-empty. The biz content
		// must be final before signing, because the sign data map is built from the request after
		// setBizContent.
		if (StringUtils.areNotEmpty(defaultObpClient.getEncryptType())) {
			bizContent = defaultObpClient.getEncryptor().encrypt(
					bizJsonObject.toJSONString(), "UTF-8");
		} else {
			bizContent = bizJsonObject.toJSONString();
		}

		obpRequestDto.setBizContent(bizContent);
		String sourceContent = null;
		// With a sign type, the signature is computed and set, then verifyParams runs. Without
		// one, no sign is set and verifyParamsByH5 runs instead.
		if (StringUtils.areNotEmpty(defaultObpClient.getSignType())) {
			sourceContent = ObpSignatureHelper.getSignContent(obpRequestDto
					.toSignDataMap());
			obpRequestDto.setSign(defaultObpClient.getSigner().sign(
					sourceContent, "UTF-8"));

			obpRequestDto.verifyParams();
		} else {
			obpRequestDto.verifyParamsByH5();
		}
		return buildQuery(obpRequestDto.toMap(),
				defaultObpClient.getCharset());
	}

	/**
	 * Bis 构建请求参数。
	 *
	 * @param defaultObpClient
	 * @param bizMap
	 * @param method
	 * @throws IOException
	 */

	public static String getQuery(AbstractObpClient defaultObpClient,
			Map<String, String> bizMap, String method) throws IOException {
		ObpRequest obpRequestDto = new ObpRequest(defaultObpClient.getAppId(),
				method, defaultObpClient.getSignType(),
				defaultObpClient.getEncryptType());
		String bizContent;
		if (StringUtils.areNotEmpty(defaultObpClient.getEncryptType())) {
			bizContent = defaultObpClient.getEncryptor().encrypt(
					JSON.toJSONString(bizMap), "UTF-8");
		} else {
			bizContent = JSON.toJSONString(bizMap);
		}

		obpRequestDto.setBizContent(bizContent);
		// Unlike the JSONObject overload, this one always signs, even when the client's sign type
		// is empty. It passes an empty charset to the signer.
		String sourceContent = ObpSignatureHelper.getSignContent(obpRequestDto
				.toSignDataMap());

		obpRequestDto.setSign(defaultObpClient.getSigner().sign(sourceContent,
				""));

		obpRequestDto.verifyParams();
		return buildQuery(obpRequestDto.toMap(),
				defaultObpClient.getCharset());

	}


	/**
	 *
	 * h5
	 * @param defaultObpClient
	 * @param bizMap
	 * @param method
	 * @param h5id
	 * @throws IOException
	 */
	public static String getQuery(AbstractObpClient defaultObpClient, Map<String, String> bizMap, String method,String h5id) throws IOException {
		ObpAutoLoginRequest obpRequestDto = new ObpAutoLoginRequest(defaultObpClient.getAppId(), method, defaultObpClient.getSignType(), defaultObpClient.getEncryptType());
		// The h5id is set before toSignDataMap is called, so it is already on the request when the
		// sign content is built.
		obpRequestDto.setH5id(h5id);
		String bizContent;
		if (StringUtils.areNotEmpty(defaultObpClient.getEncryptType())) {
			bizContent = defaultObpClient.getEncryptor().encrypt(JSON.toJSONString(bizMap), "UTF-8");
		} else {
			bizContent = JSON.toJSONString(bizMap);
		}
		obpRequestDto.setBizContent(bizContent);
		String sourceContent = ObpSignatureHelper.getSignContent(obpRequestDto.toSignDataMap());
		obpRequestDto.setSign(defaultObpClient.getSigner().sign(sourceContent, ""));

		obpRequestDto.verifyParams();
		return buildQuery(obpRequestDto.toMap(), defaultObpClient.getCharset());

	}


}
