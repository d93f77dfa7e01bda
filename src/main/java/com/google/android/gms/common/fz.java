/*
 * Holds a static array of two elements, built once when the class initialises, each from m.a of a
 * literal.
 */
package com.google.android.gms.common;

final class fz {
    
    static final m[] a = {
        new ga(m.a("")),
        new gb(m.a(""))
    };
    
}
