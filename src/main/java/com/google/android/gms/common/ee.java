/*
 * Holds one static two-element m array, filled at class initialization with an ef and an eg.
 */
package com.google.android.gms.common;

final class ee {
    static final m[] a = {new ef(m.a("")), new eg(m.a(""))};
}
