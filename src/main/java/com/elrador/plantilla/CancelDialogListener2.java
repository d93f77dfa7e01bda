/*
 * Handles the NO button of the wallpaper confirmation dialog: it cancels the dialog, then asks the
 * fragment's host for an interstitial.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    private final PostalesFragment host;

    CancelDialogListener2(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        host.notifyListener();
    }
}
