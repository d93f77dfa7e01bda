/*
 * Stores its constructor bytes via fm's constructor, and its b override returns m.a's result.
 */
package com.google.android.gms.common;

final class hu extends fm {
    hu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
