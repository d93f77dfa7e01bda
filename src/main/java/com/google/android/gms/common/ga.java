/*
 * Subclass of fm that passes its bytes to the superclass and overrides b() to return m.a("").
 */
package com.google.android.gms.common;

final class ga extends fm {
    ga(byte[] raw) {
        super(raw);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
