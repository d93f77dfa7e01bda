package com.elrador.plantilla;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.mopub.mobileads.MoPubInterstitial;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Starts MainActivity as Android does, with an SD card mounted, and drives its real views.
 */
@RunWith(RobolectricTestRunner.class)
abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @After
    public void stop() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String shownTag() {
        return activity.getSupportFragmentManager().getFragments().get(0).getTag();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    void click(int id) {
        View v = view(id);
        v.performClick();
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
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
    }

    MoPubInterstitial interstitial() throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (MoPubInterstitial) field.get(activity);
    }

    /** Opens category n (view id 100 + n) from home through the real buttons. */
    void openCategory(int viewId) {
        click(com.sade.frasesmotivacion.R.id.botonStart);
        click(viewId);
    }
}
