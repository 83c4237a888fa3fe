/*
 * HashMap of String keys and values with no behaviour of its own.
 */
package com.pingan.api.util;

import java.util.HashMap;

/**
 * 请求参数Map
 */
public class ObpHashMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
}
