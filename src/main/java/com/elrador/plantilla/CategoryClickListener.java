/*
 * View click handler that passes every clicked view straight to PostcardFragment.handleClick.
 */
package com.elrador.plantilla;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

    final PostcardFragment owner;

    CategoryClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleClick(v);
    }
}
