/*
 * Handles the negative button of the wallpaper confirmation dialog by cancelling the dialog and
 * then asking the fragment to notify its host.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PostcardFragment2 fragment;

    CancelClickListener(PostcardFragment2 postcardfragment) {
        fragment = postcardfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
        fragment.notifyHost();
        
    }
}
