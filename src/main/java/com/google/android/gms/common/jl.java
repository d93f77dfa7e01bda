/*
 * Subclass of fm that forwards its bytes to fm's constructor and overrides b to return m.a("").
 */
package com.google.android.gms.common;

final class jl extends fm {
  jl(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return m.a("");
  }
}
