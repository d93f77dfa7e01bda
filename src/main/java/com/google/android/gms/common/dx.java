/*
 * Subclass of fm that forwards constructor bytes to fm and overrides b to return m.a output.
 */
package com.google.android.gms.common;

final class dx extends fm {
    dx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
