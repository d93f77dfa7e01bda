/*
 * Passes its bytes to fm's constructor and overrides b() to return another array from m.a.
 */
package com.google.android.gms.common;

final class hg extends fm {
        hg(byte[] bytes) {
            super(bytes);
        }

        @Override
        protected byte[] b() {
            return m.a("");
        }
    }
