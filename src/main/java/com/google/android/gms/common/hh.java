/*
 * Holds a fixed array of two m entries, an hi and an hj.
 */
package com.google.android.gms.common;

final class hh {

    static final m[] a = new m[]{
            new hi(m.a("")),
            new hj(m.a(""))};
}
