/*
 * Forwards clicks on the edit button to PostalesFragment.onButtonClick, which acts on the clicked
 * view's id.
 */
package com.elrador.plantilla;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    private final PostalesFragment host;

    EditClickListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
