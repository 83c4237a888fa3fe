/*
 * Round-trips DefaultSigner and DefaultSignChecker for every supported sign type, and checks which
 * failures are wrapped.
 */
package com.pingan.api.sign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pingan.api.TestKeys;
import com.pingan.api.exception.ObpSignErrorException;
import com.pingan.api.exception.ObpUnsupportedSignException;
import org.junit.Test;

public class DefaultSignerTest {

    @Test
    public void signsAndChecksForEachSignType() throws Exception {
        for (String signType : new String[] {"RSA", "RSA2", "SM2"}) {
            String[] keys = TestKeys.keyPair(signType);
            String sign = new DefaultSigner(keys[0], signType).sign("appId=a&method=m", "UTF-8");
            SignChecker checker = new DefaultSignChecker(keys[1], signType);
            assertTrue(signType, checker.check("appId=a&method=m", sign));
            // Content that differs by one character must make check return false, not throw.
            assertFalse(signType, checker.check("appId=a&method=n", sign));
        }
    }

    @Test
    public void unreadableKeyIsASignErrorAndUnknownTypeIsNotWrapped() throws Exception {
        // A key text that does not parse is expected as ObpSignErrorException, while the unknown
        // type DSA is expected unwrapped as ObpUnsupportedSignException.
        assertThrows(ObpSignErrorException.class, () -> new DefaultSigner("bm90IGEga2V5", "RSA2").sign("a=1", "UTF-8"));
        String publicKey = TestKeys.keyPair("RSA2")[1];
        assertThrows(ObpUnsupportedSignException.class, () -> new DefaultSignChecker(publicKey, "DSA").check("a=1", "c2lnbg=="));
    }
}
