/*
 * Reads a stream to its end into memory and decodes it as one text.
 */
package com.pingan.api.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class IOUtils {

    /**
     * 读取整个流为文本
     *
     * @param input   输入流
     * @param charset 字符集
     * @return 文本
     */
    public static String toString(InputStream input, String charset) throws IOException {
        // Decoding once at the end keeps a multi-byte character intact even when it is split
        // across two 4096-byte reads. The stream is left open for the caller.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        return new String(output.toByteArray(), charset);
    }
}
