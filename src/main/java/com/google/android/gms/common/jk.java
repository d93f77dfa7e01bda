/*
 * Subclass of fm that forwards its bytes to fm's constructor and overrides b to return m.a("").
 */
package com.google.android.gms.common;

final class jk extends fm {
  jk(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return m.a("");
  }
}
