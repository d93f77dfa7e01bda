// Stand-in for a part of Google Play services that no registry serves under this name: the base
// type of the certificate tables beside it. No job of the app calls it.
package com.google.android.gms.common;

class m {
    static byte[] a(String s) {
        return s.getBytes();
    }
}
