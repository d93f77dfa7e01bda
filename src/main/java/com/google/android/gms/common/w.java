/*
 * Holds a static two-element m array, an x then a y, each built from m.a("").
 */
package com.google.android.gms.common;

final class w {
    static final m[] a = new m[] {
        new x(m.a("")),
        new y(m.a(""))
    };
}
