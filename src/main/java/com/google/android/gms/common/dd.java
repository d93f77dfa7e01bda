/*
 * Holds a static two-element m array: a de and a df, each built from m.a's result.
 */
package com.google.android.gms.common;

final class dd {
    static final m[] a = new m[]{new de(m.a("")), new df(m.a(""))};
}
