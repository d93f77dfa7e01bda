/*
 * Holds a static array of two m entries, an ew and an ex, created once at class load.
 */
package com.google.android.gms.common;

final class ev {
    static final m[] a = new m[]{new ew(m.a("")), new ex(m.a(""))};
}
