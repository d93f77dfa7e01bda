/*
 * Holds a static one-element m array with an fc, so fc, through fm, must be an m subtype.
 */
package com.google.android.gms.common;

final class fb {
    static final m[] a = new m[]{new fc(m.a(""))};
}
