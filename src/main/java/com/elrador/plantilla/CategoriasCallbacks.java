/*
 * Declares operations a host offers: requesting an interstitial, saving an image, showing a
 * category's item list, and loading or hiding a banner.
 */
package com.elrador.plantilla;

import android.widget.RelativeLayout;

import java.util.ArrayList;

public interface CategoriasCallbacks {
    void onInterstitialRequested();

    void saveCurrentImage(int wallpaper, int position);

    void showCategory(int category, ArrayList<String> items,
                      boolean back);

    void loadBanner(RelativeLayout bannerLayout);

    void hideBanner(RelativeLayout bannerLayout);
}
