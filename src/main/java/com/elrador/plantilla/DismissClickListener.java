/*
 * Dialog button handler that holds a PostcardFragment and does nothing when its button is pressed.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final PostcardFragment owner;

    DismissClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
