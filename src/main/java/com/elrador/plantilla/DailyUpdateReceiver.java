/*
 * Handles a broadcast by saving today's day of the year in the MisPreferencias preferences and
 * clearing firstRun. It then clears the publinterna folder, unpacks the downloaded icons zip into
 * it when that zip exists, and rebuilds the view of the FragmentPortada fragment.
 */
package com.elrador.plantilla;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.Calendar;

class DailyUpdateReceiver extends BroadcastReceiver {

    final MainActivity activity;

    DailyUpdateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar c= Calendar.getInstance();
        SharedPreferences prefs= activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the day of the year, 1 to 366, is stored, without the year; commit writes
        // synchronously.
        editor.putInt("fechaActualizacion", c.get(Calendar.DAY_OF_YEAR));
        editor.commit();
        activity.firstRun=false;
        File publicDir= new File(activity.externalFilesDir +"/publinterna");
        File zipfile=new File(activity.downloadDir, activity.iconsZipName);
        MainActivity.clearDirectory(publicDir);
        if (zipfile.exists()){
            activity.unzipFile(zipfile, publicDir);
        }
        Fragment fragment=activity.getSupportFragmentManager().findFragmentByTag("FragmentPortada");
        android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (fragment != null)
        {   if (fragment.isAdded()) {
            ft.detach(fragment);
            ft.attach(fragment);
            ft.commit();
        }}
    }
}
