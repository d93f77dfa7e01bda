/*
 * Holds a static array of two m entries, an eq and an er, created once at class load.
 */
package com.google.android.gms.common;

final class ep {
    static final m[] a = new m[]{new eq(m.a("")), new er(m.a(""))};
}
