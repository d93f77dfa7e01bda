/*
 * Holds one static two-element m array, filled at class initialization with a dw and a dx.
 */
package com.google.android.gms.common;

final class dv {
    static final m[] a = {new dw(m.a("")), new dx(m.a(""))};
}
