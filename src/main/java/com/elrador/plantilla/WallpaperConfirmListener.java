/*
 * Runs on YES in the wallpaper dialog: it decodes the current image, scales it to the screen size
 * in portrait shape, and installs it as the wallpaper. It then shows a toast and requests an
 * interstitial.
 */
package com.elrador.plantilla;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;

class WallpaperConfirmListener implements android.content.DialogInterface.OnClickListener {
    private final PostalesFragment host;

    WallpaperConfirmListener(PostalesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bitmap bm = BitmapFactory.decodeResource(
                host.getResources(), Integer.parseInt(host.images.get(host.currentIndex)));

        DisplayMetrics metrics = new DisplayMetrics();
        host.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int alto = metrics.heightPixels;
        int ancho = metrics.widthPixels;

        // The swap leaves alto as the short side and ancho as the long one; e.g. a 1080x1920
        // screen in either orientation gives alto 1080 and ancho 1920.
        if (alto >= ancho) {
            int temp = ancho;
            ancho = alto;
            alto = temp;
        }

        // Width alto and height ancho make a portrait bitmap, 1080 wide by 1920 tall in that
        // example.
        Bitmap scaledBM = Bitmap.createScaledBitmap(bm, alto, ancho, false);
        WallpaperManager wm = WallpaperManager.getInstance(host.getActivity().getApplicationContext());
        try {
            wm.setBitmap(scaledBM);
            wm.suggestDesiredDimensions(alto, ancho);
            Toast.makeText(host.getActivity().getApplicationContext(),
                    "Nuevo fondo configurado",
                    Toast.LENGTH_LONG).show();

            host.notifyListener();
        } catch (IOException e) {
            // On IOException only the stack trace is printed; no toast or interstitial request
            // follows.
            e.printStackTrace();
        }
    }
}
