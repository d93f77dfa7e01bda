/*
 * Forwards clicks on the right arrow to PostalesFragment.onButtonClick, which moves to the next
 * image.
 */
package com.elrador.plantilla;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    private final PostalesFragment host;

    NextClickListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
