/*
 * Holds a static array of two m entries, an fe and an ff, created once at class load.
 */
package com.google.android.gms.common;

final class fd {
    static final m[] a = new m[]{new fe(m.a("")), new ff(m.a(""))};
}
