/*
 * Registers the BouncyCastle security provider when this class is first initialized.
 */
package com.pingan.api.sm;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class GMBaseUtil {

  static {
    Security.addProvider(new BouncyCastleProvider());
  }
}
