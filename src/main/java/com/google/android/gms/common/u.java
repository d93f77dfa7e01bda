/*
 * Passes its byte array to the fm constructor and overrides b() to return m.a("").
 */
package com.google.android.gms.common;

final class u extends fm {
    u(byte[] context) { super(context); }
    @Override
    protected byte[] b() { return m.a(""); }
}
