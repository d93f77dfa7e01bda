/*
 * Holds a static two-element m array: a dh and a di, each built from m.a's result.
 */
package com.google.android.gms.common;

final class dg {
    static final m[] a = new m[]{new dh(m.a("")), new di(m.a(""))};
}
