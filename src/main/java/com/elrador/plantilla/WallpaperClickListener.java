/*
 * Forwards wallpaper button clicks to PostalesFragment.onButtonClick, which opens a confirmation
 * dialog before anything changes.
 */
package com.elrador.plantilla;

import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
    private final PostalesFragment host;

    WallpaperClickListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
