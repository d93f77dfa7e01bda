/*
 * Drives MainActivity's ad handling through real screens. It covers banner loading on an image
 * category, the five-retry limit for failed banner and interstitial loads, the 20-second gap
 * between interstitials, releasing the interstitial on destroy, and the hidden-menu switch that
 * turns ads off. Retries and decisions show up only as debug toasts, so each test sets the debug
 * flags before the events it inspects.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.sade.frasesmotivacion.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Banner and interstitial handling through the ad stand-in. */
public class AdsTest extends AppTest {

    /**
     * Counts every toast shown so far in the application whose text starts with prefix. The text
     * is read from the shadow's private field by reflection.
     */
    static int toastsStartingWith(String prefix) throws Exception {
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        int count = 0;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (((String) text.get(shadowOf(toast))).startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void imageScreensLoadABanner() {
        start();
        // Debug is set before the category opens, so the banner's load toast is recorded.
        activity.bannerDebug = true;
        openCategory(101);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Banner Ad cargado con exito!"));
        assertEquals(0, activity.bannerAttempts);
    }

    @Test
    public void failedBannersAndInterstitialsAreRetriedFiveTimesThenLeft() throws Exception {
        start();
        openCategory(101);
        activity.bannerDebug = true;
        activity.interstitialDebug = true;
        BannerStatusListener banners = new BannerStatusListener(activity);
        InterstitialAdListener interstitials = new InterstitialAdListener(activity);
        // Six failures of each kind: counts 0 to 4 each give a retry toast, and the sixth failure,
        // at count 5, gives the give-up toast and resets the counter to zero.
        for (int i = 0; i < 6; i++) {
            banners.onBannerFailed(activity.bannerView, MoPubErrorCode.MISSING_AD_UNIT_ID);
            interstitials.onInterstitialFailed(null, MoPubErrorCode.MISSING_AD_UNIT_ID);
        }
        assertEquals(5, toastsStartingWith("Banner pedimos nuevo banner intento"));
        assertEquals(5, toastsStartingWith("Inter pedimos nuevo inter intento"));
        assertEquals(1, toastsStartingWith("banner hemos hecho 5 intentos lo dejamos"));
        assertEquals(1, toastsStartingWith("inter hemos hecho 5 intentos lo dejamos"));
        assertEquals(0, activity.bannerAttempts);
        assertEquals(0, activity.interstitialAttempts);
        // A load that then succeeds starts a fresh count.
        activity.bannerAttempts = 3;
        activity.interstitialAttempts = 3;
        // Running the main looper delivers the pending reloads, and their success handlers set
        // both counters back to 0.
        idle();
        assertEquals(0, activity.bannerAttempts);
        assertEquals(0, activity.interstitialAttempts);
    }

    @Test
    public void browsingPastTheIntervalShowsAnInterstitialOnlyTwentySecondsAfterTheLast() throws Exception {
        start();
        openCategory(101);
        activity.interstitialDebug = true;
        MoPubInterstitial first = interstitial();
        // Nineteen presses of the right arrow ask for nothing. The twentieth asks for an
        // interstitial, which is refused because the last one is within 20 seconds, so the same
        // ready ad stays in place.
        for (int i = 0; i < 19; i++) {
            click(R.id.boton_flecha_der);
        }
        assertEquals(0, toastsStartingWith("Inter No lanzado por proteccion tiempo!"));
        click(R.id.boton_flecha_der);
        assertEquals(1, toastsStartingWith("Inter No lanzado por proteccion tiempo!"));
        assertSame(first, interstitial());
        assertTrue(first.isReady());

        // Moving the last show 21 seconds into the past lets the next twentieth press show the ad.
        // The ad is then used up, a new one is loaded, and the show time is updated to now.
        activity.lastInterstitialTime = System.currentTimeMillis() - 21000;
        for (int i = 0; i < 20; i++) {
            click(R.id.boton_flecha_der);
        }
        assertFalse(first.isReady());
        assertEquals(1, toastsStartingWith("Inter Ad mostrado!"));
        assertNotSame(first, interstitial());
        assertTrue(interstitial().isReady());
        assertTrue(System.currentTimeMillis() - activity.lastInterstitialTime < 20000);
    }

    @Test
    public void adsAreDestroyedWithTheActivity() throws Exception {
        start();
        openCategory(101);
        MoPubInterstitial interstitial = interstitial();
        assertTrue(interstitial.isReady());
        // stop() destroys the activity, after which the interstitial it had loaded is no longer
        // ready.
        stop();
        assertFalse(interstitial.isReady());
    }

    @Test
    public void theAdsToggleStopsFurtherAdCalls() throws Exception {
        start();
        // The hidden menu's neutral button is the ads switch. With ads off, opening a category
        // creates no banner view.
        activity.showHiddenMenu();
        press(DialogInterface.BUTTON_NEUTRAL);
        openCategory(101);
        assertNull(activity.bannerView);
        MoPubInterstitial before = interstitial();
        // Clearing the last show time rules out the time guard, so the untouched interstitial is
        // due only to ads being off.
        activity.lastInterstitialTime = 0;
        activity.onInterstitialRequested();
        assertSame(before, interstitial());
        assertTrue(before.isReady());
    }
}
