/*
 * Fixed integer ids: 0 for all variables, then one per named variable.
 */
package com.bririro.proxy;

/**
 * Ids of the binding variables, as the data binding compiler generates them.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
