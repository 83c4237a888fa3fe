package com.pingan.api.http;

import com.alibaba.fastjson.JSONObject;
import com.pingan.api.AbstractObpClient;

import java.util.Map;

/**
 * http发送
 * 
 *
 */
public interface ObpHttpClient {

    /**
     * 关闭ObpHttpClient
     * 
     * @throws Exception
     */
    public void destroy() throws Exception;

    /**
     * Map格式参数调用
     * 
     * @param defaultObpClient
     *            客户端
     * @param bizMap
     *            业务参数
     * @param method
     *            请求接口
     * @return 业务报文
     * @throws Exception
     */
    public Map<String, String> execute(AbstractObpClient defaultObpClient, Map<String, String> bizMap, String method) throws Exception;
    
    /**
     * Map格式参数调用 区分H5
     * 
     * @param defaultObpClient
     *            客户端
     * @param bizMap
     *            业务参数
     * @param method
     *            请求接口
     * @param h5id
     *            h5标识
     * @return 业务报文
     * @throws Exception
     */
    public Map<String, String> execute(AbstractObpClient defaultObpClient, Map<String, String> bizMap, String method ,String h5id) throws Exception;

    /**
     * JSONObject格式参数调用
     * 
     * @param defaultObpClient
     *            客户端
     * @param bizJsonObject
     *            业务参数
     * @param method
     *            请求接口
     * @return 业务报文
     * @throws Exception
     */
    public Map<String, String> execute(AbstractObpClient defaultObpClient, JSONObject bizJsonObject, String method) throws Exception;
}
