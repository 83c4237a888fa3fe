/*
 * Runs a full round trip against ObpGatewayStub on a local port and prints the reply for each of
 * the three execute overloads: a Map, a JSONObject, and a Map plus an h5id.
 */
package com.pingan.api.example;

import com.alibaba.fastjson.JSONObject;
import com.pingan.api.DefaultObpClient;
import com.pingan.api.DefaultObpServer;
import com.pingan.api.TestKeys;
import com.pingan.api.http.ObpHttpClientImpl;
import com.pingan.api.stub.ObpGatewayStub;
import java.util.HashMap;
import java.util.Map;

/**
 * Example: a merchant's DefaultObpClient calls the stand-in gateway through the three execute forms.
 */
public class ObpExample {

    public static void main(String[] args) throws Exception {
        String[] merchantKeys = TestKeys.keyPair("RSA2");
        String[] bankKeys = TestKeys.keyPair("RSA2");
        String encryptKey = TestKeys.secretKey();
        // Each side is given its own private key and the other side's public key, and both share
        // the one AES key.
        ObpGatewayStub gateway = new ObpGatewayStub(
                new DefaultObpServer("app01", bankKeys[0], merchantKeys[1], "RSA2", "AES", encryptKey));
        DefaultObpClient client = new DefaultObpClient(gateway.getUrl(), "app01", merchantKeys[0], bankKeys[1],
                "RSA2", "AES", encryptKey);
        ObpHttpClientImpl httpClient = new ObpHttpClientImpl();

        Map<String, String> bizMap = new HashMap<String, String>();
        bizMap.put("orderNo", "202612150001");
        System.out.println("Map: " + httpClient.execute(client, bizMap, "queryOrder"));

        JSONObject bizJson = new JSONObject();
        bizJson.put("orderNo", "202612150002");
        System.out.println("JSONObject: " + httpClient.execute(client, bizJson, "queryOrder"));

        // The extra argument is sent as h5id, which the gateway echoes into its reply.
        System.out.println("Map with h5id: " + httpClient.execute(client, bizMap, "autoLogin", "h5-0001"));

        httpClient.destroy();
        gateway.stop();
    }
}
