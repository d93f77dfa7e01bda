/*
 * Forwards clicks on the save button to PostalesFragment.onButtonClick, which copies the current
 * image into Pictures.
 */
package com.elrador.plantilla;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    private final PostalesFragment host;

    SaveClickListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
