/*
 * Holds one static two-element m array, filled at class initialization with an ec and an ed.
 */
package com.google.android.gms.common;

final class eb {
    static final m[] a = {new ec(m.a("")), new ed(m.a(""))};
}
