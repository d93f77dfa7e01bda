/*
 * Builds each new ImageView a ViewSwitcher requests, filling the whole frame with FIT_XY scaling;
 * the fragment's stretchImages flag is read on every call, so changing it affects only views made
 * afterwards.
 */
package com.elrador.plantilla;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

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
    // getActivity() must be non-null here, so the fragment has to be attached when the switcher
    // creates views.
    ImageView localImageView = new ImageView(this.owner.getActivity().getApplicationContext());
    localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    // Bounds are adjusted, keeping the aspect ratio, only when stretchImages is off.
    if (!this.owner.stretchImages) {
      localImageView.setAdjustViewBounds(true);
    }
    localImageView.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    return localImageView;
  }
}
