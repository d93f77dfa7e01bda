/*
 * Forwards clicks on the share button to PostalesFragment.onButtonClick, which sends the current
 * image through a chooser.
 */
package com.elrador.plantilla;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    private final PostalesFragment host;

    ShareClickListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
