/*
 * Holds a shared static array of two entries, a gd and a ge, each built from m.a("").
 */
package com.google.android.gms.common;

final class gc {
    static final m[] a = new m[]{
            new gd(m.a("")),
            new ge(m.a(""))
    };
}
