/*
 * Gives the activity tests a shared harness. start runs MainActivity through its full startup with
 * external storage reported as mounted, then drains the main looper; click and press act on real
 * views and dialog buttons and drain it again; stop tears the activity down after each test. The
 * private interstitial is read by reflection, so a test can tell whether a new one was requested
 * by comparing instances. The share and wallpaper flows are checked here so several screens can
 * reuse them.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.mopub.mobileads.MoPubInterstitial;
import com.sade.frasesmotivacion.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Starts MainActivity as Android does, with an SD card mounted, and drives its real views.
 */
@RunWith(RobolectricTestRunner.class)
abstract class AppTest {
    /**
     * Both are set by start. A test that never calls start leaves them null, which stop allows
     * for.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        // Storage state is set before the activity is built, so its startup already sees a mounted
        // card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drains the work posted during startup, such as ad loads, before the test inspects any
        // state.
        idle();
        return activity;
    }

    @After
    public void stop() {
        // Skips teardown when start was never called, or when a test has already destroyed the
        // activity by calling stop itself.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String shownTag() {
        // The first fragment in the manager is taken as the screen being shown.
        return activity.getSupportFragmentManager().getFragments().get(0).getTag();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    void click(int id) {
        View v = view(id);
        v.performClick();
        // Idling after the click lets the work that the click handler posted finish before
        // assertions run.
        idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static CharSequence dialogTitle() {
        return shadowOf(dialog()).getTitle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    File externalFile(String path) {
        return new File(activity.getExternalFilesDir(null), path);
    }

    static void write(File file, String content) throws IOException {
        // Creates any missing parent folders, then writes the content in the platform default
        // charset.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
    }

    MoPubInterstitial interstitial() throws Exception {
        // The field is private, so reflection is used. A different instance after an action means
        // a new interstitial was requested.
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (MoPubInterstitial) field.get(activity);
    }

    /** Shares through the chooser and checks that its return asks an interstitial; gives the shared intent. */
    Intent shareAndReturn() throws Exception {
        click(R.id.botonCompartir);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        MoPubInterstitial before = interstitial();
        // Zero removes the time guard, so only the chooser's return decides whether an
        // interstitial is requested.
        activity.lastInterstitialTime = 0;
        // Delivers RESULT_OK for the chooser back to the activity, as if the user had finished
        // sharing.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();
        assertNotSame(before, interstitial());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** NO sets nothing and asks an interstitial; SI sets the image scaled to the portrait screen. */
    void checkWallpaperOnlyWhenConfirmed() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        click(R.id.botonPonerFondo);
        assertEquals("Confirmar ...", dialogTitle());
        MoPubInterstitial before = interstitial();
        // Zero removes the time guard, so declining alone must request an interstitial.
        activity.lastInterstitialTime = 0;
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotSame(before, interstitial());

        click(R.id.botonPonerFondo);
        press(DialogInterface.BUTTON_POSITIVE);
        Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The width must be the smaller screen side and the height the larger, so the result is
        // portrait whatever the test screen's orientation.
        assertEquals(Math.min(screen.widthPixels, screen.heightPixels), set.getWidth());
        assertEquals(Math.max(screen.widthPixels, screen.heightPixels), set.getHeight());
        assertEquals("Nuevo fondo configurado", ShadowToast.getTextOfLatestToast());
    }

    /** Opens category n (view id 100 + n) from home through the real buttons. */
    void openCategory(int viewId) {
        click(R.id.botonStart);
        click(viewId);
    }
}
