/*
 * Forwards menu button clicks to PostalesFragment.onButtonClick, which toggles between the arrows
 * and the actions bar.
 */
package com.elrador.plantilla;

import android.view.View;

class MenuClickListener2 implements View.OnClickListener {
    private final PostalesFragment host;

    MenuClickListener2(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onButtonClick(view);
    }
}
