/*
 * Null-or-empty checks; whitespace counts as content.
 */
package com.pingan.api.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * @return 为null或空串时返回true
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * @return 每个值都不为空时返回true
     */
    public static boolean areNotEmpty(String... values) {
        // With no arguments the loop never runs, so the result is true.
        for (String value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
