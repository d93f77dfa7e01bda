/*
 * Subclass of fm that passes its constructor bytes straight to fm and overrides b to return the
 * result of m.a.
 */
package com.google.android.gms.common;

final class dr extends fm {
    dr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
