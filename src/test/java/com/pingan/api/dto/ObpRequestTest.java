/*
 * Checks that verifyParams, with bizContent set but no sign, fails with a message naming sign.
 */
package com.pingan.api.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ObpRequestTest {

    @Test
    public void verifyParamsNamesTheEmptyField() {
        ObpRequest request = new ObpRequest("app", "query", "RSA2", "AES");
        request.setBizContent("{}");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, request::verifyParams);
        assertEquals("sign不能为空", e.getMessage());
    }
}
