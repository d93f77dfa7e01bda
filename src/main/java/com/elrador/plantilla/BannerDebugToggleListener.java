/*
 * Dialog button handler that flips the activity's bannerDebug flag and shows a short toast with
 * the new state. BannerStatusListener reads this flag to decide whether to show its own toasts.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;
import android.widget.Toast;

class BannerDebugToggleListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    BannerDebugToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.bannerDebug){
            activity.bannerDebug=false;
            Toast.makeText(activity, "Chivato banner desactivado",Toast.LENGTH_SHORT).show();
        }
        else if(!activity.bannerDebug){
            activity.bannerDebug=true;
            Toast.makeText(activity, "Chivato banner activado",Toast.LENGTH_SHORT).show();
        }
    }
}
