/*
 * Hands its constructor bytes to fm unchanged, and its b override returns whatever m.a yields.
 */
package com.google.android.gms.common;

final class hs extends fm {
    hs(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
