/*
 * Dialog button handler that holds a PostcardFragment and does nothing when pressed.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

    final PostcardFragment owner;

    NoopClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
