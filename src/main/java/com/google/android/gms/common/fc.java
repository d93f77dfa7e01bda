/*
 * An fm subclass that fb places in its m array; its b() override calls m.a on every call.
 */
package com.google.android.gms.common;

final class fc extends fm {
    fc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
