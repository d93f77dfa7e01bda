/*
 * Holds a static array of two m entries, an et and an eu, created once at class load.
 */
package com.google.android.gms.common;

final class es {
    static final m[] a = new m[]{new et(m.a("")), new eu(m.a(""))};
}
