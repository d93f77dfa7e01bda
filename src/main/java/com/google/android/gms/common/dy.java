/*
 * Holds one static two-element m array, filled at class initialization with a dz and an ea.
 */
package com.google.android.gms.common;

final class dy {
    static final m[] a = {new dz(m.a("")), new ea(m.a(""))};
}
