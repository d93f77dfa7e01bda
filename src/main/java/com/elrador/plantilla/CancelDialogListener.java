/*
 * Dialog cancel handler that holds a PostcardFragment and does nothing when the dialog is
 * cancelled.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

    final PostcardFragment owner;

    CancelDialogListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
