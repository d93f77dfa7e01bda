/*
 * Holds one named int constant, which the compiler copies into every reader.
 */
package com.elrador.plantilla;

public final class DrawableIds {

    public static final int ic_launcher = 2130903040;
}
