/*
 * A final subclass of fm whose b() override recomputes its bytes by calling m.a each time.
 */
package com.google.android.gms.common;

final class ei extends fm {
    ei(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
