/*
 * Subclass of fm whose b override returns m.a(""); js stores one in its m array.
 */
package com.google.android.gms.common;

final class jt extends fm {
  jt(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return m.a("");
  }
}
