/*
 * Holds a static two-element m array, an aa then an ab, each built from m.a("").
 */
package com.google.android.gms.common;

final class z {
    static final m[] a = new m[] {
        new aa(m.a("")),
        new ab(m.a(""))
    };
}
