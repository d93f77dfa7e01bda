/*
 * Holds a fixed array of two m entries, an ho and an hp.
 */
package com.google.android.gms.common;

final class hn {

    static final m[] a = new m[]{

            new ho(m.a("")),
            new hp(m.a(""))};
}
