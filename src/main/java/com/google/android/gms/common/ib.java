/*
 * Holds one static, package-visible array of m with two entries, an ic and an id, each built from
 * m.a output.
 */
package com.google.android.gms.common;

final class ib {

    static final m[] a = new m[] {
        new ic(m.a("")),
        new id(m.a("")),
    };
}
