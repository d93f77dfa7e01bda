/*
 * Holds a static array of three elements, built once when the class initialises, each from m.a of
 * a literal.
 */
package com.google.android.gms.common;

final class fs {
    
    static final m[] a = {
        new ft(m.a("")),
        new fu(m.a("")),
        new fv(m.a(""))
    };
    
}
