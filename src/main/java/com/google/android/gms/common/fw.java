/*
 * Holds a static array of two elements, built once when the class initialises, each from m.a of a
 * literal.
 */
package com.google.android.gms.common;

final class fw {
    
    static final m[] a = {
        new fx(m.a("")),
        new fy(m.a(""))
    };
    
}
