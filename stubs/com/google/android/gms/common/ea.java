// Stand-in for a certificate entry of Google Play services, written like ei.java beside it.
package com.google.android.gms.common;

final class ea extends fm {
    ea(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return m.a("");
    }
}
