/*
 * Subclass of fm, stored in gc's array as an m, whose b() returns m.a("").
 */
package com.google.android.gms.common;

final class gd extends fm {
    gd(byte[] raw) {
        super(raw);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
