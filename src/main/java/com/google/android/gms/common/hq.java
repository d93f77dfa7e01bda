/*
 * Holds a fixed array of two m entries, an hr and an hs.
 */
package com.google.android.gms.common;

final class hq {

    static final m[] a = new m[]{
            new hr(m.a("")),
            new hs(m.a(""))};

}
