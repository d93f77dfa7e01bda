/*
 * View click handler that passes every clicked view straight to PostcardFragment.handleClick.
 */
package com.elrador.plantilla;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final PostcardFragment owner;

    MenuClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleClick(v);
    }
}
