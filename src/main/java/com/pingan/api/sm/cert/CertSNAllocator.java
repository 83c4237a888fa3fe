/*
 * Contract for a source of BigInteger values, fetched through incrementAndGet, which may throw any
 * exception.
 */
package com.pingan.api.sm.cert;

import java.math.BigInteger;

public interface CertSNAllocator {

  BigInteger incrementAndGet() throws Exception;

}
