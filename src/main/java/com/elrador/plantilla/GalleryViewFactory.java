package com.elrador.plantilla;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Builds the image views that the ViewSwitcher alternates between.
 */
class GalleryViewFactory
  implements ViewSwitcher.ViewFactory
{
  final PostcardFragment owner;

  GalleryViewFactory(PostcardFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public View makeView()
  {
    ImageView localImageView = new ImageView(this.owner.getActivity().getApplicationContext());
    localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    // Adjusting the view bounds happens only when ads are disabled.
    if (!this.owner.adsEnabled) {
      localImageView.setAdjustViewBounds(true);
    }
    // -1 is MATCH_PARENT, so every view fills its parent.
    localImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    return localImageView;
  }
}
