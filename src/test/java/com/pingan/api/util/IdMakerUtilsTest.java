/*
 * Checks that 1001 successive IDs from IdMakerUtils.generateId, parsed as longs, strictly
 * increase.
 */
package com.pingan.api.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdMakerUtilsTest {

    @Test
    public void idsIncreaseFromCallToCall() {
        long previous = Long.parseLong(IdMakerUtils.generateId());
        for (int i = 0; i < 1000; i++) {
            long next = Long.parseLong(IdMakerUtils.generateId());
            assertTrue(next > previous);
            previous = next;
        }
    }
}
