/*
 * Holds one static, package-visible array of m with a single hx entry built from m.a output.
 */
package com.google.android.gms.common;

final class hw {

    static final m[] a = new m[] {
        new hx(m.a("")),
    };
}
