/*
 * Subclass of fm that passes its bytes to the superclass and overrides b() to return m.a("").
 */
package com.google.android.gms.common;

final class gb extends fm {
    gb(byte[] raw) {
        super(raw);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
