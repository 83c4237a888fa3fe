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
import java.util.HashMap;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ObpHttpClientImplTest {

    private static String[] merchantKeys;
    private static String[] bankKeys;
    private static String encryptKey;
    private static ObpGatewayStub gateway;
    private static ObpHttpClientImpl httpClient;

    @BeforeClass
    public static void startGateway() throws Exception {
        merchantKeys = TestKeys.keyPair("RSA2");
        bankKeys = TestKeys.keyPair("RSA2");
        encryptKey = TestKeys.secretKey();
        gateway = new ObpGatewayStub(new DefaultObpServer("app01", bankKeys[0], merchantKeys[1], "RSA2", "AES", encryptKey));
        httpClient = new ObpHttpClientImpl();
    }

    @AfterClass
    public static void stopGateway() throws Exception {
        httpClient.destroy();
        gateway.stop();
    }

    private static DefaultObpClient client(String bankPublicKey) {
        return new DefaultObpClient(gateway.getUrl(), "app01", merchantKeys[0], bankPublicKey, "RSA2", "AES", encryptKey);
    }

    private static Map<String, String> bizMap() {
        Map<String, String> bizMap = new HashMap<String, String>();
        bizMap.put("orderNo", "订单001");
        return bizMap;
    }

    @Test
    public void mapRequestIsSignedEncryptedAndItsReplyCheckedAndDecrypted() throws Exception {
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
        Map<String, String> reply = httpClient.execute(client(TestKeys.keyPair("RSA2")[1]), bizMap(), "queryOrder");
        assertEquals("0000001", reply.get("responseCode"));
        assertEquals("报文返回验签失败！", reply.get("responseMsg"));
    }

    @Test
    public void emptyMethodIsRejectedBeforeSending() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> httpClient.execute(client(bankKeys[1]), bizMap(), ""));
        assertEquals("请求接口不能为空！", e.getMessage());
    }
}
