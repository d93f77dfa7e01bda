/*
 * On any focus change, whether gained or lost, posts a ShowSearchKeyboardRunnable to owner's text
 * input so that the soft keyboard is requested.
 */
package com.elrador.plantilla;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final PostcardFragment owner;

    SearchFocusListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.textInput.post(new ShowSearchKeyboardRunnable(this));
    }
}
