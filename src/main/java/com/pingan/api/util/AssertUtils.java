/*
 * Argument check that throws IllegalArgumentException with the given message when the text is null
 * or empty. Whitespace-only text passes, since only the length is checked.
 */
package com.pingan.api.util;

/**
 * 参数断言工具
 */
public class AssertUtils {

    /**
     * 文本为null或空串时抛出IllegalArgumentException
     *
     * @param text    被检查的文本
     * @param message 异常信息
     */
    public static void hasLength(String text, String message) {
        if (StringUtils.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }
}
