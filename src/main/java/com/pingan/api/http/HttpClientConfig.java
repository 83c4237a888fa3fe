/*
 * Collects connection settings for the HTTP client. Timeouts go straight into an Apache
 * RequestConfig builder, while charset, pool size and idle timeout are kept as plain fields for
 * the client to read. buildRequestConfig builds from the builder's current state, so setter calls
 * affect only configs built afterwards.
 */
package com.pingan.api.http;

import org.apache.http.client.config.RequestConfig;

public class HttpClientConfig {
    private RequestConfig.Builder builder = RequestConfig.custom();
    private int connIdleTimeout = -1;
    private String charset = "utf8";
    private int maxConnsPerHost = 50;
    /**
     * Socket timeout is 300000 ms (five minutes) and connect timeout is 5000 ms (five seconds).
     * Both are used only by the default constructor.
     */
    private int timeout = 300000;
    private int connectTimeout = 5000;

    public HttpClientConfig() {
        this.builder.setConnectTimeout(connectTimeout);
        this.builder.setSocketTimeout(timeout);
        this.builder.setStaleConnectionCheckEnabled(true);
    }

    /**
     * Timeouts go to the builder in milliseconds; the timeout fields above keep their default
     * values.
     */
    public HttpClientConfig(int conTimeOut , int timeout ,int maxConnsPerHost  ) {
        this.builder.setConnectTimeout(conTimeOut);
        this.builder.setSocketTimeout(timeout);
        this.builder.setStaleConnectionCheckEnabled(true);
        this.maxConnsPerHost=maxConnsPerHost;

    }

    public void setSocketTimeout(int socketTimeout) {
        this.builder.setSocketTimeout(socketTimeout);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.builder.setConnectTimeout(connectTimeout);
    }

    public void setStaleConnectionCheckEnabled(boolean staleConnectionCheckEnabled) {
        this.builder.setStaleConnectionCheckEnabled(staleConnectionCheckEnabled);
    }

    public int getConnIdleTimeout() {
        return connIdleTimeout;
    }

    public void setConnIdleTimeout(int connIdleTimeout) {
        this.connIdleTimeout = connIdleTimeout;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public int getMaxConnsPerHost() {
        return maxConnsPerHost;
    }

    public void setMaxConnsPerHost(int maxConnsPerHost) {
        this.maxConnsPerHost = maxConnsPerHost;
    }

    public RequestConfig buildRequestConfig() {
        return builder.build();
    }
}
