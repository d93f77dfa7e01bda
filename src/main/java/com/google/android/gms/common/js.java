package com.google.android.gms.common;

/**
 * Holds a two-element m array whose first entry is a jt, built at class initialization.
 */
final class js {
  static final m[] a =
      new m[] {
        new jt(m.a("")), new ju(m.a(""))
      };
}
