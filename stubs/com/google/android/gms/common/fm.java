// Stand-in for a part of Google Play services that no registry serves under this name: a
// certificate entry holding its bytes. No job of the app calls it.
package com.google.android.gms.common;

abstract class fm extends m {
    final byte[] bytes;

    fm(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();
}
