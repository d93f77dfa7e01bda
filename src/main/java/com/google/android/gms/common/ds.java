/*
 * Holds one static two-element m array, filled once at class initialization with a dt and a du.
 */
package com.google.android.gms.common;

final class ds {
    static final m[] a = {new dt(m.a("")), new du(m.a(""))};
}
