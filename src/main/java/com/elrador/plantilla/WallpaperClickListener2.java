/*
 * Handles the confirm button of the wallpaper dialog by decoding the fragment's current image,
 * scaling it to a portrait size built from the screen's sides, and installing it as the system
 * wallpaper.
 */
package com.elrador.plantilla;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;

class WallpaperClickListener2 implements DialogInterface.OnClickListener {

    final PostcardFragment2 fragment;

    WallpaperClickListener2(PostcardFragment2 postcardfragment) {
        fragment = postcardfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(fragment.imagePaths.get(fragment.currentIndex));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // after the swap, height holds the smaller side and width the larger one
        if(height >= width){
            // XOR swap exchanges the two values without a temporary; with equal sides both keep
            // that value.
            height ^= width;
            width ^= height;
            height ^= width;
        }
        // createScaledBitmap takes width then height, so the result is the smaller side wide and
        // the larger side tall: a 1920 by 1080 landscape screen and a 1080 by 1920 portrait one
        // both give 1080 by 1920.
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, height, width, false);
        WallpaperManager wallpapermanager = WallpaperManager.getInstance(fragment.getActivity().getApplicationContext());
        try{
        	wallpapermanager.setBitmap(bitmap1);
            // The same portrait size is suggested to the wallpaper manager as its desired
            // dimensions.
            wallpapermanager.suggestDesiredDimensions(height, width);
            // The host is notified only when setting the wallpaper succeeds.
            Toast.makeText(fragment.getActivity().getApplicationContext(), "Nuevo fondo configurado", Toast.LENGTH_LONG).show();
            fragment.notifyHost();
        }catch(IOException ioexception)
        {
            // On failure only the stack trace is printed, with no toast and no host notification.
            ioexception.printStackTrace();
        }
        
    }
}
