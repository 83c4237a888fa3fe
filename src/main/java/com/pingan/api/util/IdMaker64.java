/*
 * Gives string IDs that strictly increase per instance. getID is synchronized, so concurrent
 * callers never share an ID.
 */
package com.pingan.api.util;

/**
 * 64位ID生成器：自2020-01-01起的毫秒数左移22位，同一毫秒内递增。同一实例生成的ID唯一且递增。
 */
public class IdMaker64 {

    private static final long EPOCH = 1577836800000L;

    private static final int SEQUENCE_BITS = 22;

    private long lastId;

    /**
     * 获取下一个ID。
     */
    public synchronized String getID() {
        long id = (System.currentTimeMillis() - EPOCH) << SEQUENCE_BITS;
        // The same millisecond, or a clock set back, gives lastId + 1. At 1 ms past EPOCH, 1 << 22
        // = 4194304, and a second call in that millisecond gives 4194305.
        lastId = id > lastId ? id : lastId + 1;
        return String.valueOf(lastId);
    }
}
