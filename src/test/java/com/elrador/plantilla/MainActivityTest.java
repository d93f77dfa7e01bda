/*
 * Tests MainActivity's own behaviour end to end through AppTest's start, click, press and prefs
 * helpers. Covered are the home screen and its arguments, the cookie-consent dialog, the share and
 * rate intents, the hidden menu reached by title taps, back navigation and exit confirmation, and
 * the saving and reloading of preferences across a stop and start.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.sade.frasesmotivacion.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeWithVersionAndRequestsInterstitial() throws Exception {
        start();
        assertEquals("FragmentPortada", shownTag());
        assertEquals("V. 1.0", ((TextView) view(R.id.nombreversion)).getText().toString());
        // Checks two of the arguments the activity prepares: an interval of 20 and the package
        // name.
        assertEquals(20, activity.args.getInt("SEPARADOR_ANUNCIOS"));
        assertEquals("com.sade.frasesmotivacion", activity.args.getString("PACKAGE_NAME"));
        assertTrue(activity.firstRun);
        // The interstitial must already be loaded after start.
        assertTrue(interstitial().isReady());
    }

    @Test
    public void cookieConsentIsAskedUntilAccepted() {
        start();
        assertEquals("Cookies y publicidad", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("cookiesAceptada", false));
        stop();

        // Shadow dialogs are cleared so that the second start is judged only by dialogs it shows
        // itself.
        ShadowAlertDialog.reset();
        start();
        assertNull(dialog());
    }

    @Test
    public void leavingTheCookieDialogClosesTheApp() {
        start();
        // Declining consent finishes the activity and stores nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("cookiesAceptada", false));
    }

    @Test
    public void homeButtonsOpenCategoriesShareAndRate() {
        start();
        click(R.id.boton_recomendarApp);
        // Sharing goes through a chooser that wraps the real share intent, whose text ends with
        // the app's store id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.sade.frasesmotivacion"));

        click(R.id.votarAplicacion);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.sade.frasesmotivacion",
                rate.getDataString());

        click(R.id.botonStart);
        assertEquals("FragmentCategorias", shownTag());
    }

    @Test
    public void fifteenTitleTapsInARowOpenTheHiddenMenu() {
        start();
        press(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 14; i++) {
            click(R.id.titulo);
        }
        // Another button resets the count, so fourteen more taps are not enough.
        activity.botonPulsado(view(R.id.nombreversion));
        for (int i = 0; i < 14; i++) {
            click(R.id.titulo);
        }
        assertEquals("Cookies y publicidad", dialogTitle());
        click(R.id.titulo);
        assertEquals("Menu Oculto", dialogTitle());
        // Opening the hidden menu also puts the tap counter back to 0.
        assertEquals(0, activity.titleTapCount);
    }

    @Test
    public void hiddenMenuTogglesBannerAndInterstitialDebugAndAds() {
        start();
        // Each call shows the menu anew. Positive turns banner debug on and negative turns
        // interstitial debug on; neutral turns ads off, then on again the second time.
        activity.showHiddenMenu();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.bannerDebug);
        assertEquals("Chivato banner activado", ShadowToast.getTextOfLatestToast());

        activity.showHiddenMenu();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.interstitialDebug);
        assertEquals("Chivato inter activado", ShadowToast.getTextOfLatestToast());

        activity.showHiddenMenu();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.adsEnabled);
        assertEquals("Publicidad desactivada", ShadowToast.getTextOfLatestToast());
        activity.showHiddenMenu();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.adsEnabled);
        assertEquals("Publicidad activada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWalksFromACategoryToHomeAndAsksBeforeExit() {
        start();
        // Set directly so that the test can check it was persisted during navigation.
        activity.cookiesAccepted = true;
        openCategory(101);
        assertEquals("FragmentPostales", shownTag());
        activity.onBackPressed();
        idle();
        assertEquals("FragmentCategorias", shownTag());
        // Preferences are saved before navigating.
        assertTrue(prefs().getBoolean("cookiesAceptada", false));
        activity.onBackPressed();
        idle();
        assertEquals("FragmentPortada", shownTag());
        assertEquals("V. 1.0", ((TextView) view(R.id.nombreversion)).getText().toString());

        // Back on the home screen asks "Confirmar", and only the positive answer finishes the
        // activity.
        activity.onBackPressed();
        idle();
        assertEquals("Confirmar", dialogTitle());
        assertFalse(activity.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheEditorAsksThenReturnsToCategories() {
        start();
        openCategory(110);
        assertEquals("FragmentPostales_tumis", shownTag());
        activity.onBackPressed();
        idle();
        // From the editor, back asks first; negative stays in the editor and positive goes to
        // categories.
        assertEquals("¿Quieres dejar la postal sin guardarla?", shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("FragmentPostales_tumis", shownTag());
        activity.onBackPressed();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("FragmentCategorias", shownTag());
    }

    @Test
    public void preferencesAreSavedOnPauseAndLoadedOnTheNextStart() {
        start();
        activity.cookiesAccepted = true;
        activity.firstRun = false;
        // saveCurrentImage(3, 2) must store 3 under the key imagenActual_2.
        activity.saveCurrentImage(3, 2);
        stop();
        assertTrue(prefs().getBoolean("cookiesAceptada", false));
        assertFalse(prefs().getBoolean("primeraEjecucion", true));
        assertEquals(3, prefs().getInt("imagenActual_2", 0));
        // The key "hora" must hold a non-zero time.
        assertNotEquals(0L, prefs().getLong("hora", 0));

        // A fresh start must read the saved flags back into the activity's fields.
        start();
        assertTrue(activity.cookiesAccepted);
        assertFalse(activity.firstRun);
    }
}
