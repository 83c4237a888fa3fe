package com.pingan.api.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingan.api.DefaultObpServer;
import com.pingan.api.ObpSignatureHelper;
import com.pingan.api.dto.ObpResponse;
import com.pingan.api.util.IOUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bank's OBP gateway, which can't be had here. It listens on 127.0.0.1 on a free
 * port and does all its work through the given DefaultObpServer: it checks the request's sign,
 * decrypts bizContent, and answers with a reply built from the request (responseCode, method, h5id
 * and the business fields echoed back), encrypted and signed as the request was.
 */
public class ObpGatewayStub {

    private final DefaultObpServer server;

    private final HttpServer httpServer;

    public ObpGatewayStub(DefaultObpServer server) throws IOException {
        this.server = server;
        this.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.httpServer.createContext("/", this::handle);
        this.httpServer.start();
    }

    /**
     * @return 网关地址
     */
    public String getUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    public void stop() {
        httpServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<String, String>();
        for (String field : IOUtils.toString(exchange.getRequestBody(), "UTF-8").split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                request.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        byte[] body = JSON.toJSONString(answer(request).toMap()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    private ObpResponse answer(Map<String, String> request) {
        boolean signed = request.containsKey("sign");
        boolean encrypted = request.containsKey("encryptType");
        JSONObject reply = new JSONObject();
        if (signed && !server.getSignChecker().check(ObpSignatureHelper.getSignContent(request), request.get("sign"))) {
            reply.put("responseCode", "999999");
            reply.put("responseMsg", "请求报文验签失败！");
        } else {
            String bizContent = request.get("bizContent");
            if (encrypted) {
                bizContent = server.getDecryptor().decrypt(bizContent, "UTF-8");
            }
            reply.putAll(JSON.parseObject(bizContent));
            reply.put("responseCode", "000000");
            reply.put("method", request.get("method"));
            if (request.containsKey("h5id")) {
                reply.put("h5id", request.get("h5id"));
            }
        }
        String bizResponse = reply.toJSONString();
        if (encrypted) {
            bizResponse = server.getEncryptor().encrypt(bizResponse, "UTF-8");
        }
        ObpResponse response = new ObpResponse(bizResponse);
        if (signed) {
            response.setSign(server.getSigner().sign(ObpSignatureHelper.getSignContent(response.toMap()), "UTF-8"));
        }
        return response;
    }
}
