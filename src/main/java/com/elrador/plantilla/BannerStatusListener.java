/*
 * Reacts to banner ad events from the MoPub view. When the activity's bannerDebug flag is on, it
 * shows toasts for collapse, failure and load. It retries failed loads through
 * activity.loadBanner. The activity's bannerAttempts counter is state shared between events: each
 * retry raises it and a successful load resets it to 0.
 */
package com.elrador.plantilla;

import android.widget.Toast;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class BannerStatusListener implements MoPubView.BannerAdListener {

    final MainActivity activity;

    BannerStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        if(activity.bannerDebug){
            String mensaje="Banner Ad cerrado!";
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if(activity.bannerDebug){
            // A null error code leaves the toast with an empty suffix.
            String errorMessage = "";
            if(errorCode != null){
                errorMessage = errorCode.toString();
            }
            String mensaje="Banner No ad encontrado! "+errorMessage;
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
        }
        // From a counter of 0, five failures in a row each reload the banner while the counter
        // runs 0 to 4. The sixth failure, at 5, stops retrying, and only debug mode resets the
        // counter there.
        if(activity.bannerAttempts<5) {
            activity.loadBanner(activity.bannerLayout);
            activity.bannerAttempts++;
        }
        else if(activity.bannerDebug){
            String mensaje="banner hemos hecho 5 intentos lo dejamos";
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
            activity.bannerAttempts=0;
        }
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        if(activity.bannerDebug){
            String rs = activity.bannerView.getResponseString();
            String nextAd = "desconocido";
            // Later checks overwrite earlier ones, so a response naming both startapp and admob
            // reports admob.
            if (rs.contains("startapp")) { nextAd = "StartApp";}
            if (rs.contains("mobfox")) { nextAd = "mobfox";}
            if (rs.contains("mobilcore")) { nextAd = "mobilcore";}
            if (rs.contains("admob")) { nextAd = "admob";}
            String mensaje="Banner Ad cargado con exito! desde "+nextAd+"al intento "+activity.bannerAttempts;
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
        }
        // Resetting here gives the next run of failures a fresh five retries.
        activity.bannerAttempts=0;
    }
}
