/*
 * Builds each ImageView that the fragment's ImageSwitcher swaps between, sized to match its parent
 * frame.
 */
package com.elrador.plantilla;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class PostcardImageFactory implements ViewSwitcher.ViewFactory {

    final PostcardFragment2 fragment;

    PostcardImageFactory(PostcardFragment2 postcardfragment) {
        fragment = postcardfragment;
    }

    @Override
    public View makeView()
    {
        ImageView imageview = new ImageView(fragment.getActivity().getApplicationContext());
        // FIT_XY scales to the view's bounds; adjustViewBounds, set only when stretchImages is
        // false, lets those bounds follow the image's proportions.
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        if(!fragment.stretchImages)
            imageview.setAdjustViewBounds(true);
        imageview.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageview;
    }
}
