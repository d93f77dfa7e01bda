package com.google.android.gms.common;

/**
 * Holds a two-element m array, built once when the class initializes.
 */
final class jp {
  static final m[] a =
      new m[] {new jq(m.a("")), new jr(m.a(""))};
}
