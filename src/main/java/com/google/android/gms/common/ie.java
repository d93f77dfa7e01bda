/*
 * Holds one static, package-visible array of m with two entries, an if_ and an ig, each built from
 * m.a output.
 */
package com.google.android.gms.common;

final class ie {
    static final m[] a = {new if_(m.a("")), new ig(m.a(""))};
}
