/*
 * Forwards clicks on the left arrow to PostalesFragment.onButtonClick, which moves to the previous
 * image.
 */
package com.elrador.plantilla;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    private final PostalesFragment host;

    PrevClickListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
