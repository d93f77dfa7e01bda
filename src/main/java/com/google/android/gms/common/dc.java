/*
 * Passes its byte array to fm and overrides b() to return m.a's result for a constant string.
 */
package com.google.android.gms.common;

final class dc extends fm {
    dc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
