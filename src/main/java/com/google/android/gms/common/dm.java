/*
 * Holds a static two-element m array: a dn and a do_, each built from m.a's result.
 */
package com.google.android.gms.common;

final class dm {
    static final m[] a = new m[]{new dn(m.a("")), new do_(m.a(""))};
}
