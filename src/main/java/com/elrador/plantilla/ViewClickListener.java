/*
 * View click handler that passes every clicked view straight to PostcardFragment.handleClick.
 */
package com.elrador.plantilla;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    final PostcardFragment owner;

    ViewClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleClick(v);
    }
}
