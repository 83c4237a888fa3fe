/*
 * Drives ObpHttpClientImpl end to end against two local HTTP servers started once for the class.
 * One is ObpGatewayStub, which checks, decrypts, echoes and signs; the other is a plain JDK
 * HttpServer returning a fixed unsigned body. The keys, gateway and HTTP client are static, built
 * in startGateway and released in stopGateway, so tests share them and must not alter them.
 */
package com.pingan.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingan.api.DefaultObpClient;
import com.pingan.api.DefaultObpServer;
import com.pingan.api.DefaultObpSimpleClient;
import com.pingan.api.TestKeys;
import com.pingan.api.stub.ObpGatewayStub;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import org.apache.http.HttpException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ObpHttpClientImplTest {

    /**
     * These are {private, public} pairs from TestKeys; the gateway's server is given bankKeys[0]
     * and merchantKeys[1].
     */
    private static String[] merchantKeys;
    private static String[] bankKeys;
    private static String encryptKey;
    private static ObpGatewayStub gateway;
    private static ObpHttpClientImpl httpClient;
    private static HttpServer plainServer;

    @BeforeClass
    public static void startGateway() throws Exception {
        merchantKeys = TestKeys.keyPair("RSA2");
        bankKeys = TestKeys.keyPair("RSA2");
        encryptKey = TestKeys.secretKey();
        gateway = new ObpGatewayStub(new DefaultObpServer("app01", bankKeys[0], merchantKeys[1], "RSA2", "AES", encryptKey));
        httpClient = new ObpHttpClientImpl();
        // Answers /unsigned with an unsigned reply and anything else with HTTP 503.
        plainServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plainServer.createContext("/", exchange -> {
            byte[] body = "{\"bizResponse\":\"{}\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/unsigned") ? 200 : 503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plainServer.start();
    }

    @AfterClass
    public static void stopGateway() throws Exception {
        httpClient.destroy();
        gateway.stop();
        plainServer.stop(0);
    }

    /**
     * Only the bank public key varies between tests. Passing a wrong one makes the reply check
     * fail while the request still passes the gateway's check, since the merchant private key is
     * unchanged.
     */
    private static DefaultObpClient client(String bankPublicKey) {
        return client(gateway.getUrl(), bankPublicKey);
    }

    private static DefaultObpClient client(String url, String bankPublicKey) {
        return new DefaultObpClient(url, "app01", merchantKeys[0], bankPublicKey, "RSA2", "AES", encryptKey);
    }

    private static String plainServerUrl(String path) {
        return "http://127.0.0.1:" + plainServer.getAddress().getPort() + path;
    }

    private static Map<String, String> bizMap() {
        Map<String, String> bizMap = new HashMap<String, String>();
        bizMap.put("orderNo", "订单001");
        return bizMap;
    }

    @Test
    public void mapRequestIsSignedEncryptedAndItsReplyCheckedAndDecrypted() throws Exception {
        // The test expects the client to check the reply's sign, decrypt bizResponse and return
        // its fields flat. It expects no h5id, because the gateway adds one only when the request
        // carried it.
        Map<String, String> reply = httpClient.execute(client(bankKeys[1]), bizMap(), "queryOrder");
        assertEquals("000000", reply.get("responseCode"));
        assertEquals("queryOrder", reply.get("method"));
        assertEquals("订单001", reply.get("orderNo"));
        assertNull(reply.get("h5id"));
    }

    @Test
    public void jsonRequestFromSimpleClientGetsTheRawReply() throws Exception {
        JSONObject biz = new JSONObject();
        biz.put("orderNo", "订单002");
        // DefaultObpSimpleClient is given no keys, and the gateway sends back no sign. The gateway
        // omits sign only when the request had none, and it answers plain JSON, which arrives as a
        // string under bizResponse.
        Map<String, String> reply = httpClient.execute(new DefaultObpSimpleClient(gateway.getUrl(), "app01"), biz, "queryOrder");
        assertNull(reply.get("sign"));
        JSONObject bizResponse = JSON.parseObject(reply.get("bizResponse"));
        assertEquals("000000", bizResponse.getString("responseCode"));
        assertEquals("订单002", bizResponse.getString("orderNo"));
    }

    @Test
    public void h5idComesBackInTheReply() throws Exception {
        Map<String, String> reply = httpClient.execute(client(bankKeys[1]), bizMap(), "autoLogin", "h5-0001");
        assertEquals("000000", reply.get("responseCode"));
        assertEquals("h5-0001", reply.get("h5id"));
    }

    @Test
    public void replySignedWithAnotherBankKeyFailsTheCheck() throws Exception {
        // A fresh key pair's public key cannot match the gateway's signature, so the client is
        // expected to report 0000001 rather than throw.
        Map<String, String> reply = httpClient.execute(client(TestKeys.keyPair("RSA2")[1]), bizMap(), "queryOrder");
        assertEquals("0000001", reply.get("responseCode"));
        assertEquals("报文返回验签失败！", reply.get("responseMsg"));
    }

    @Test
    public void unsignedReplyToASignedRequestFailsTheCheck() throws Exception {
        // The plain server answers a signed request without any sign, which the client is expected
        // to treat as a failed check.
        Map<String, String> reply = httpClient.execute(client(plainServerUrl("/unsigned"), bankKeys[1]), bizMap(), "queryOrder");
        assertEquals("0000001", reply.get("responseCode"));
    }

    @Test
    public void failedHttpStatusIsThrownNotReturnedAsNull() {
        // Any path other than /unsigned gets 503 from the plain server, which must surface as
        // HttpException.
        assertThrows(HttpException.class, () -> httpClient.execute(client(plainServerUrl("/down"), bankKeys[1]), bizMap(), "queryOrder"));
    }

    @Test
    public void clientConfigSetLaterIsUsed() throws Exception {
        ObpHttpClientImpl configured = new ObpHttpClientImpl();
        // The test expects the second argument to become the socket timeout and the third the
        // per-route connection limit, even when the config is set after construction.
        configured.setClientConfig(new HttpClientConfig(1000, 2000, 5));
        assertEquals(2000, configured.get_requestConfig().getSocketTimeout());
        assertEquals(5, configured.get_clientConnectionManager().getDefaultMaxPerRoute());
        configured.destroy();
    }

    @Test
    public void emptyMethodIsRejectedBeforeSending() {
        // An empty method name is expected to be rejected with IllegalArgumentException and this
        // exact message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> httpClient.execute(client(bankKeys[1]), bizMap(), ""));
        assertEquals("请求接口不能为空！", e.getMessage());
    }
}
