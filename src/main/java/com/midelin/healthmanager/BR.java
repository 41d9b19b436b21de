/*
 * Holds a single int constant, _all, set to 0.
 */
package com.midelin.healthmanager;

public class BR {
  public static final int _all = 0;
}
