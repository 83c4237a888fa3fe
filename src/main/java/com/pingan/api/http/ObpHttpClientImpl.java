/*
 * Sends gateway calls as form-encoded HTTP POSTs over a pooled Apache HttpClient and turns the
 * signed JSON reply into a business map. Each execute overload checks the method name, builds the
 * body through ParameterUtil and posts it to the client's server URL with doPost. The raw reply
 * then goes to getBizContent, which verifies the signature with the client's sign checker and,
 * when an encryption type is set, decrypts bizResponse before parsing it. Client, pool and request
 * config are built together in afterPropertiesSet and shared by all calls until destroy shuts them
 * down.
 */
package com.pingan.api.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingan.api.AbstractObpClient;
import com.pingan.api.ObpSignatureHelper;
import com.pingan.api.util.AssertUtils;
import com.pingan.api.util.IOUtils;
import com.pingan.api.util.ParameterUtil;
import com.pingan.api.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpException;
import org.apache.http.StatusLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ObpHttpClient接口实现
 * 
 *
 */
public class ObpHttpClientImpl implements ObpHttpClient {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    
    private HttpClientConfig clientConfig;

    /**
     * Created along with the pool below. Both are replaced whenever setClientConfig runs, and
     * destroy closes them.
     */
    private CloseableHttpClient _httpClient;

    private PoolingHttpClientConnectionManager _clientConnectionManager;

    private RequestConfig _requestConfig;

    private Charset _charset;

    /**
     * No field initializer sets clientConfig, so the default configuration is always used here.
     * Call setClientConfig to rebuild with other settings.
     */
    public ObpHttpClientImpl() {
        if (clientConfig == null) {
            clientConfig = new HttpClientConfig();
        }
        afterPropertiesSet();
    }

    /**
     * 
     * <p>
     * 创建https客户端
     * </p>
     * @return http客户端
     * @throws KeyManagementException 
     */
    private CloseableHttpClient createSSLInsecureClient() throws KeyManagementException {

        // Plain sockets serve http URLs. https is registered below with the JVM's default trust
        // store and the library's default hostname check.
        RegistryBuilder<ConnectionSocketFactory> registryBuilder = RegistryBuilder.create();
        ConnectionSocketFactory plainSF = new PlainConnectionSocketFactory();
        registryBuilder.register("http", plainSF);

        try {
            //使用系统默认的信任证书库
            SSLContext sslContext = SSLContexts.custom()
                    .loadTrustMaterial((KeyStore) null, null)
                    .build();
            ConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext, null, null,
                    SSLConnectionSocketFactory.getDefaultHostnameVerifier());
            registryBuilder.register("https", sslsf);

            Registry<ConnectionSocketFactory> registry = registryBuilder.build();
            //设置连接管理器
            _clientConnectionManager = new PoolingHttpClientConnectionManager(registry, null, null, null, -1, TimeUnit.MILLISECONDS);
            // Per-route and total limits both take maxConnsPerHost. With the default of 50, all
            // hosts together share the same 50 connections.
            _clientConnectionManager.setDefaultMaxPerRoute(clientConfig.getMaxConnsPerHost());
            _clientConnectionManager.setMaxTotal(clientConfig.getMaxConnsPerHost());

            return HttpClients.custom().setConnectionManager(_clientConnectionManager).build();
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 初始化http客户端及请求配置
     */
    private void afterPropertiesSet() {
        // Builds the client before the request config. On any failure the stack trace is printed
        // and fields not yet reassigned keep their previous values.
        try {
            _httpClient = this.createSSLInsecureClient();
            _requestConfig = clientConfig.buildRequestConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String doPost(String content, String url, ContentType contentType) throws Exception {

        HttpPost httpRequest = new HttpPost(url);
        // Every request carries the timeouts from the shared request config.
        httpRequest.setConfig(_requestConfig);
        CloseableHttpResponse response = null;

        try {
            StringEntity stringEntity = new StringEntity(content, contentType);

            httpRequest.setEntity(stringEntity);

            httpRequest.setHeader("Cookie", "brcpSessionTicket=YOUR_SESSION_TICKET");
            response = _httpClient.execute(httpRequest);
            StatusLine status = response.getStatusLine();
            // Any status of 300 or more, redirects included, becomes an HttpException. A missing
            // status line is not treated as a failure.
            if (status != null && status.getStatusCode() >= 300) {
                throw new HttpException("Did not receive successful HTTP response: status code = " + status.getStatusCode()
                        + ", status message = [" + status.getReasonPhrase() + "]");
            }

            InputStream is = response != null && response.getEntity() != null ? response.getEntity().getContent() : null;
            String json = null;
            if (is != null) {
                try {
                    // Decoded with the config charset ("utf8" by default), not the request's
                    // content-type charset. The stream is closed even if decoding fails.
                    json = IOUtils.toString(is, clientConfig.getCharset());
                } finally {
                    is.close();
                }
            }
            // Bodies shorter than three characters count as empty: "{}", with length 2, returns
            // null, as does a response with no entity.
            if (json == null || json.length() < 3) {
                return null;
            }
            return json;
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shuts down the pool before closing the client; neither is rebuilt afterwards unless
     * setClientConfig runs.
     */
    public void destroy() throws Exception {
        _clientConnectionManager.shutdown();
        _httpClient.close();
    }

    public HttpClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * Replaces the config and immediately rebuilds client, pool and request config from it.
     */
    public void setClientConfig(HttpClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        afterPropertiesSet();
    }


    public CloseableHttpClient get_httpClient() {
        return _httpClient;
    }


    public void set_httpClient(CloseableHttpClient _httpClient) {
        this._httpClient = _httpClient;
    }


    public PoolingHttpClientConnectionManager get_clientConnectionManager() {
        return _clientConnectionManager;
    }


    public void set_clientConnectionManager(PoolingHttpClientConnectionManager _clientConnectionManager) {
        this._clientConnectionManager = _clientConnectionManager;
    }


    public RequestConfig get_requestConfig() {
        return _requestConfig;
    }


    public void set_requestConfig(RequestConfig _requestConfig) {
        this._requestConfig = _requestConfig;
    }


    public Charset get_charset() {
        return _charset;
    }


    public void set_charset(Charset _charset) {
        this._charset = _charset;
    }

    @Override
    public Map<String, String> execute(AbstractObpClient defaultObpClient, Map<String, String> bizMap, String method)
            throws Exception {
    	AssertUtils.hasLength(method, "请求接口不能为空！");
    	// The form content type uses the client's charset, which may differ from the config
    	// charset used to read the reply.
    	ContentType contentType = ContentType.create(ContentType.APPLICATION_FORM_URLENCODED.getMimeType(), defaultObpClient.getCharset());
    	
    	// The query string from ParameterUtil is posted as the whole form body.
    	String query = ParameterUtil.getQuery(defaultObpClient, bizMap, method);
        String responseString = doPost(query, defaultObpClient.getServerUrl(), contentType);
        logger.info("返回报文：{}", responseString);
        return getBizContent(defaultObpClient, responseString);
    }

    @Override
    public Map<String, String> execute(AbstractObpClient defaultObpClient, Map<String, String> bizMap, String method,
            String h5id) throws Exception {
    	
    	AssertUtils.hasLength(method, "请求接口不能为空！");
    	ContentType contentType = ContentType.create(ContentType.APPLICATION_FORM_URLENCODED.getMimeType(), defaultObpClient.getCharset());
    	
    	// Same flow as the two-argument Map form, with h5id passed on to ParameterUtil for the
    	// query.
    	String query = ParameterUtil.getQuery(defaultObpClient, bizMap, method , h5id);
        String responseString = doPost(query, defaultObpClient.getServerUrl(), contentType);
        logger.info("返回报文：{}", responseString);
        return getBizContent(defaultObpClient, responseString);
    }
    
    @Override
    public Map<String, String> execute(AbstractObpClient defaultObpClient, JSONObject bizJsonObject, String method)
            throws Exception {
    	
    	AssertUtils.hasLength(method, "请求接口不能为空！");
    	ContentType contentType = ContentType.create(ContentType.APPLICATION_FORM_URLENCODED.getMimeType(), defaultObpClient.getCharset());
    	// JSON business parameters follow the same path; only the query building differs.
    	String query = ParameterUtil.getQuery(defaultObpClient, bizJsonObject, method);
        String responseString = doPost(query, defaultObpClient.getServerUrl(), contentType);
        logger.info("服务端原始报文：{}", responseString);
        return getBizContent(defaultObpClient, responseString);
    }

    /**
     * 解析返回报文
     * @param defaultObpClient
     * @param responseString
     * @return 业务报文
     */
    private Map<String, String> getBizContent(AbstractObpClient defaultObpClient, String responseString)  {
        //验证返回报文
        Map<String, String> responseMap = JSON.parseObject(responseString, HashMap.class);
        // Reached when the reply parses to nothing, for example when doPost returned null for a
        // short or missing body.
        if (responseMap == null) {
            return null;
        }
        // A reply is accepted unverified only when it has no sign and the client has no sign type.
        // If either is present, verification runs below.
        if (responseMap.get("sign") == null && StringUtils.isEmpty(defaultObpClient.getSignType())) {
            logger.info("sign签名为空，前置(appId=" + defaultObpClient.getAppId() + ")不通过！");
            return responseMap;
        }
        // 获取要签名的内容
        String sourceContent = ObpSignatureHelper.getSignContent(responseMap);
        // A missing sign fails without calling the checker. For example, a client with a sign type
        // that receives an unsigned reply gets the error map below.
        boolean checkResult = responseMap.get("sign") != null && defaultObpClient.getSignChecker().check(sourceContent, responseMap.get("sign"));
        if (!checkResult) {
            // Verification failure is reported as a map with responseCode 0000001 instead of an
            // exception, so callers must inspect responseCode.
            Map<String, String> bizResponse = new HashMap<String, String>();
            bizResponse.put("responseCode", "0000001");
            bizResponse.put("responseMsg", "报文返回验签失败！");
            return bizResponse;
        }

        String bizResponseString = responseMap.get("bizResponse");
        // A verified reply without bizResponse yields null, the same as a reply that parses to
        // nothing.
        if (StringUtils.isEmpty(bizResponseString)) {
            return null;
        }
        // 解密
        if (StringUtils.areNotEmpty(defaultObpClient.getEncryptType())) {
            // Decryption always uses UTF-8 whatever the client's charset, and exceptions from the
            // decryptor propagate to the caller.
            bizResponseString = defaultObpClient.getDecryptor().decrypt(bizResponseString, "UTF-8");
        }
        // The decrypted or plain bizResponse must itself be a JSON object; it becomes the returned
        // map.
        return JSON.parseObject(bizResponseString, HashMap.class);
    }
}
