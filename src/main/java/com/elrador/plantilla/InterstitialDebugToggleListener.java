/*
 * Dialog button handler that flips the activity's interstitialDebug flag and shows a short toast
 * with the new state.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;
import android.widget.Toast;

class InterstitialDebugToggleListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    InterstitialDebugToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only one branch runs per click, so each press turns the flag on if it was off and off if
        // it was on.
        if (activity.interstitialDebug){
            activity.interstitialDebug=false;
            Toast.makeText(activity, "Chivato inter desactivado",Toast.LENGTH_SHORT).show();
        }
        else if(!activity.interstitialDebug){
            activity.interstitialDebug=true;
            Toast.makeText(activity, "Chivato inter activado",Toast.LENGTH_SHORT).show();
        }
    }
}
