/*
 * Holds a static two-element m array: a dq and a dr, each built from m.a's result.
 */
package com.google.android.gms.common;

final class dp {
    static final m[] a = new m[]{new dq(m.a("")), new dr(m.a(""))};
}
