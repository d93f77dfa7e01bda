/*
 * Reacts to interstitial events for MainActivity through its shared fields. A failure reloads and
 * counts the attempt while interstitialAttempts is below five, and a successful load sets the
 * count back to zero. The debug toasts report the error code, the attempt on which a load
 * succeeded, and each show.
 */
package com.elrador.plantilla;

import android.widget.Toast;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Shows toasts only when interstitialDebug is on, and keeps the retry counter interstitialAttempts.
 */
class InterstitialAdListener implements MoPubInterstitial.InterstitialAdListener {

    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if(activity.interstitialDebug){
            String errorMessage = "";
            // The error code may be null, so the message then carries only the fixed prefix.
            if(errorCode != null){
                errorMessage = errorCode.toString();
            }
            String mensaje="Inter No ad encontrado! "+errorMessage;
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
        }
        // Up to five reloads, as for banners.
        if(activity.interstitialAttempts<5) {
            activity.loadInterstitial();
            activity.interstitialAttempts++;
        }
        else if(activity.interstitialDebug){
            String mensaje="inter hemos hecho 5 intentos lo dejamos";
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
            activity.interstitialAttempts=0;
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if(activity.interstitialDebug){
            String mensaje="Inter Ad cargado con exito! al intento "+activity.interstitialAttempts;
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
        }
        // A success starts a fresh count, so a later run of failures again gets five reloads.
        activity.interstitialAttempts=0;
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        if(activity.interstitialDebug){
            Toast.makeText(activity, "Inter Ad mostrado!", Toast.LENGTH_SHORT).show();
        }
    }
}
