/*
 * Dialog button handler that copies non-empty input text into owner after showing the text panel.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class SubmitTextClickListener implements DialogInterface.OnClickListener {

    final PostcardFragment owner;

    SubmitTextClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input is ignored, so the current text and panel stay as they were.
        if (!owner.textInput.getText().toString().isEmpty()) {
            owner.showTextPanel();
            owner.setText(owner.textInput.getText().toString());
        }
    }
}
