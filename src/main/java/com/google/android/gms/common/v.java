/*
 * Passes its byte array to the fm constructor and overrides b() to return m.a("").
 */
package com.google.android.gms.common;

final class v extends fm {
    v(byte[] hash) { super(hash); }
    @Override
    protected byte[] b() { return m.a(""); }
}
