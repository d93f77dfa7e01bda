package com.google.android.gms.common;

/**
 * Holds a two-element m array, built once when the class initializes.
 */
final class jm {
  static final m[] a =
      new m[] {new jn(m.a("")), new jo(m.a(""))};
}
