/*
 * Callbacks that fragments use to reach their host activity: saving the shown image, loading or
 * hiding banners, returning to categories, requesting interstitials.
 */
package com.elrador.plantilla;

import android.widget.RelativeLayout;

public abstract interface AdCallbacks
{
  
  public abstract void saveCurrentImage(int imagenActual, int categoryToSave);
  
  public abstract void loadBanner(RelativeLayout bannerLayout);
  
  public abstract void hideBanner(RelativeLayout bannerLayout);
  
  public abstract void showCategories(boolean botoneraMostrar);
  
  public abstract void onInterstitialRequested();
  
}
