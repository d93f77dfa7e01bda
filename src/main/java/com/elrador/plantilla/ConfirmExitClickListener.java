/*
 * Handles a dialog button by asking the activity to refresh its ads and then exit. Which button
 * was pressed is not checked.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ads are refreshed before the app exits.
        activity.refreshAds();
        activity.exitApp();
    }
}
