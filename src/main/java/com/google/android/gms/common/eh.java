/*
 * Holds one static two-element m array, filled at class initialization with an ei and an ej.
 */
package com.google.android.gms.common;

final class eh {
    static final m[] a = {new ei(m.a("")), new ej(m.a(""))};
}
