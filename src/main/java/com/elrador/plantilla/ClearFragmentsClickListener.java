/*
 * Dialog button handler that removes the first fragment of the activity's shared fragment manager
 * through the shared transaction. It then shows the categories and requests garbage collection.
 */
package com.elrador.plantilla;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

class ClearFragmentsClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ClearFragmentsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment fragment = MainActivity.fragmentManager.getFragments().get(0);
        MainActivity.fragmentTransaction.remove(fragment);
        activity.showCategories(true);
        System.gc();
    }
}
