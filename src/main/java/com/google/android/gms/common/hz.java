/*
 * Subclass of fm that passes its constructor bytes straight to fm and overrides b to return the
 * bytes produced by m.a.
 */
package com.google.android.gms.common;

final class hz extends fm {

    hz(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
