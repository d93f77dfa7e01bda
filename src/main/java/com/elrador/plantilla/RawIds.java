/*
 * Holds a single named int constant, read through static field access.
 */
package com.elrador.plantilla;

public final class RawIds {

    public static final int gtm_analytics = 2131099648;
}
