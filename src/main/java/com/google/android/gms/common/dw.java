/*
 * Subclass of fm whose constructor hands its bytes to fm and whose b returns m.a output.
 */
package com.google.android.gms.common;

final class dw extends fm {
    dw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
