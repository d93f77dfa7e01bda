/*
 * Holds a fixed array of two m entries, an hl and an hm.
 */
package com.google.android.gms.common;

final class hk {


    static final m[] a = new m[]{
            new hl(m.a("")),
            new hm(m.a(""))};


}
