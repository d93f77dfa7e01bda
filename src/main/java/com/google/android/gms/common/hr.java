/*
 * Passes its byte array to the fm superclass, and overrides b to return m.a's result.
 */
package com.google.android.gms.common;

final class hr extends fm {
    hr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
