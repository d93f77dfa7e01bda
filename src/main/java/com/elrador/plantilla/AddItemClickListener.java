/*
 * Dialog button handler that turns the text typed into owner's input into a new StickerTextView.
 * The sticker is tied to the source fragment and added to owner's items.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

import com.elrador.editor.StickerTextView;

class AddItemClickListener implements DialogInterface.OnClickListener {

    final PostcardFragment owner;
    final PostcardFragment source;

    AddItemClickListener(PostcardFragment owner, PostcardFragment source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String texto = owner.textInput.getText().toString();
        // Empty input adds nothing and leaves the text panel as it was.
        if (!texto.isEmpty()) {
            owner.showTextPanel();
            // The last argument is the number of items owner already holds, for example 0 for the
            // first sticker.
            StickerTextView stv = new StickerTextView(owner.getActivity(), source, texto, owner.items.size());
            owner.addTextView(stv);
        }
    }
}
