/*
 * Handles a dialog button by flipping the activity's shared adsEnabled flag and confirming the new
 * state with a short toast. Which button was pressed is not checked.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;
import android.widget.Toast;

class AdToggleListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    AdToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flips adsEnabled and confirms with a toast; every ad call checks the flag first.
        if (activity.adsEnabled){
            activity.adsEnabled=false;
            Toast.makeText(activity, "Publicidad desactivada",Toast.LENGTH_SHORT).show();
        }
        else if(!activity.adsEnabled){
            activity.adsEnabled=true;
            Toast.makeText(activity, "Publicidad activada",Toast.LENGTH_SHORT).show();
        }
    }
}
