/*
 * Dialog button handler that marks cookies as accepted on the activity and then has the activity
 * save its preferences.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class AcceptCookiesClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    AcceptCookiesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before savePreferences so that the saved preferences include it.
        activity.cookiesAccepted = true;
        activity.savePreferences();
    }
}
