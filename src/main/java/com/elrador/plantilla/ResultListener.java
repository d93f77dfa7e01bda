/*
 * Two callbacks: showCategory with an int, a string list and a flag, and onInterstitialRequested
 * with no arguments.
 */
package com.elrador.plantilla;

import java.util.ArrayList;

public interface ResultListener {
    void showCategory(int categoria, ArrayList<String> frases, boolean isRandom);
    void onInterstitialRequested();
}
