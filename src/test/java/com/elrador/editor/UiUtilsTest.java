/*
 * Runs UiUtils under Robolectric. The delayed cancel of its toasts is checked by advancing the
 * main looper's clock, keyboard hiding is checked through the shadow input manager, and the
 * character rule of isAlphanumeric is checked on sample strings.
 */
package com.elrador.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    @Test
    public void toastsAreLoggedAndCancelledAfterTheirDelay() {
        Context context = RuntimeEnvironment.getApplication();
        UiUtils.showToast(context, "hola", "etiqueta", 300);
        assertEquals("hola", ShadowToast.getTextOfLatestToast());
        assertEquals("hola", ShadowLog.getLogsForTag("etiqueta").get(0).msg);
        // Advancing 299 ms and then 1 ms more shows that the cancel runs exactly at the 300 ms
        // delay that was passed in, not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        // The instance method is checked the same way. With no delay argument, its cancel falls at
        // 1000 ms.
        new UiUtils().showTimedToast(context, "adios");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        // A null context must not throw. The toast count stays at the two shown above, so this
        // call shows no toast.
        UiUtils.showToast(null, "sin contexto", "etiqueta", 300);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, ShadowLog.getLogsForTag("etiqueta").size());
    }

    @Test
    public void hideKeyboardHidesTheSoftInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the final assertion proves that hideKeyboard changed a
        // visible state.
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        UiUtils.hideKeyboard(field);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void isAlphanumericAllowsLettersDigitsUnderscoreAndDashOnly() {
        assertTrue(UiUtils.isAlphanumeric("Postal_2-b"));
        // The empty string passes. A space, a non-ASCII letter and a dot are each rejected.
        assertTrue(UiUtils.isAlphanumeric(""));
        assertFalse(UiUtils.isAlphanumeric("dos palabras"));
        assertFalse(UiUtils.isAlphanumeric("año"));
        assertFalse(UiUtils.isAlphanumeric("a.b"));
    }
}
