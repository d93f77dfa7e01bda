/*
 * Holds one static, package-visible array of m with two entries, an hz and an ia, each built from
 * m.a output.
 */
package com.google.android.gms.common;

final class hy {

    static final m[] a = new m[] {
        new hz(m.a("")),
        new ia(m.a("")),
    };
}
