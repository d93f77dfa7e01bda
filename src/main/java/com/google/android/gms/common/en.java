/*
 * Holds a static one-element m array containing an eo, built at class initialization.
 */
package com.google.android.gms.common;

final class en {
    static final m[] a = new m[]{new eo(m.a(""))};
}
