/*
 * Holds a static array of two m entries, an el and an em, built once at class initialization.
 */
package com.google.android.gms.common;

final class ek {
    static final m[] a = new m[]{new el(m.a("")), new em(m.a(""))};
}
