/*
 * Holds a static two-element m array: a dk and a dl, each built from m.a's result.
 */
package com.google.android.gms.common;

final class dj {
    static final m[] a = new m[]{new dk(m.a("")), new dl(m.a(""))};
}
