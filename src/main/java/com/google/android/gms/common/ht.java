/*
 * A static two-element m array, one hu and one hv, built once when the class initializes.
 */
package com.google.android.gms.common;

final class ht {
    static final m[] a = new m[] {
            new hu(m.a("")),
            new hv(m.a(""))
    };
}
