/*
 * Holds one static, package-visible array of m with two entries, an ii and an ij, each built from
 * m.a output.
 */
package com.google.android.gms.common;

final class ih {

    static final m[] a = new m[] {
        new ii(m.a("")),
        new ij(m.a("")),
    };
}
