/*
 * Supplies the ImageViews that the ImageSwitcher in PostalesFragment alternates between, each
 * stretched with FIT_XY to fill its parent.
 */
package com.elrador.plantilla;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class SwitcherViewFactory implements ViewSwitcher.ViewFactory {

    private final PostalesFragment host;

    SwitcherViewFactory(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(host.getActivity().getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // boundsFixed is read only when a view is made, so changing it later leaves existing views
        // unchanged.
        if (!host.boundsFixed) {
            imageView.setAdjustViewBounds(true);
        }
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
