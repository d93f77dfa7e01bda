/*
 * On any focus change, whether gained or lost, posts a ShowKeyboardRunnable to owner's text input
 * so that the soft keyboard is requested.
 */
package com.elrador.plantilla;

import android.view.View;

class SearchFocusKeyboardListener implements View.OnFocusChangeListener {

    final PostcardFragment owner;

    SearchFocusKeyboardListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.textInput.post(new ShowKeyboardRunnable(this));
    }
}
