/*
 * A final subclass of fm whose b() override calls m.a afresh on every invocation.
 */
package com.google.android.gms.common;

final class ej extends fm {
    ej(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
