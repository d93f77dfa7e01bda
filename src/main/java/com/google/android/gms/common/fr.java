/*
 * Subclass of fm that passes its bytes to the superclass and returns m.a of a fixed literal from
 * b.
 */
package com.google.android.gms.common;

final class fr extends fm {
    
    fr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
