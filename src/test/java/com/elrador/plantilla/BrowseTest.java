/*
 * Walks MainActivity's category menu and image browser through real clicks, swipes and dialogs.
 * Expected images are drawable ids looked up by name, and the shown image is read from the
 * drawable last handed to the switcher. It covers the category list and the extra entry added once
 * a gallery file exists, wrapping navigation with the index saved per category, the menu toggle
 * between arrows and actions, and the share, wallpaper, save and edit actions.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sade.frasesmotivacion.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The category menu and the category image browser with its actions. */
public class BrowseTest extends AppTest {

    String id(String name) {
        // Returned as text because the fragments' image lists hold ids as strings. shownImage
        // checks parse it back to an int.
        return String.valueOf(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
    }

    List<Integer> bannerIds() {
        // The ids of the layout's children, in order, are the ids of the category views.
        LinearLayout layout = view(R.id.layoutCategorias);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            ids.add(layout.getChildAt(i).getId());
        }
        return ids;
    }

    /** The image last put into the switcher (Robolectric's switcher keeps its own displayed index). */
    int shownImage() {
        ImageSwitcher switcher = view(R.id.imageSwitcher1);
        return shadowOf(((ImageView) switcher.getNextView()).getDrawable()).getCreatedFromResId();
    }

    void swipe(float fromX, float toX) {
        View switcher = view(R.id.imageSwitcher1);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same height. Only the horizontal travel differs
        // between the two directions.
        switcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
        idle();
    }

    @Test
    public void categoriesShowABannerPerImageAndOpenTheirImages() throws Exception {
        start();
        click(R.id.botonStart);
        assertEquals(List.of(100, 101, 102, 103, 104, 105, 106, 107, 108, 110), bannerIds());

        click(103);
        assertEquals("FragmentPostales", shownTag());
        assertEquals(List.of(id("c1"), id("c2")), MainActivity.postcardsFragment.images);
        // Back returns to the category menu, so the next click finds the category views again.
        activity.onBackPressed();
        idle();
        click(100);
        assertEquals(16, MainActivity.postcardsFragment.images.size());
        assertEquals(id("h2"), MainActivity.postcardsFragment.images.get(15));
        activity.onBackPressed();
        idle();

        // A file in the Galeria folder of the app's external files adds one more category, id 111.
        // It opens the user's own postcards instead of the built-in ones.
        write(externalFile("Galeria/z1.jpg"), "jpg");
        activity.onBackPressed();
        idle();
        click(R.id.botonStart);
        assertEquals(111, (int) bannerIds().get(bannerIds().size() - 1));
        click(111);
        assertEquals("FragmentTusPostales", shownTag());
    }

    @Test
    public void nextAndPreviousWrapAndTheImageIsRememberedPerCategory() {
        start();
        openCategory(101);
        // Each category first opens at its first image. The left arrow at index 0 wraps to the
        // last image, a2, and saves index 1 under imagenActual_1.
        assertEquals(Integer.parseInt(id("a1")), shownImage());
        click(R.id.boton_flecha_izq);
        assertEquals(Integer.parseInt(id("a2")), shownImage());
        assertEquals(1, prefs().getInt("imagenActual_1", -1));
        click(R.id.boton_flecha_der);
        assertEquals(Integer.parseInt(id("a1")), shownImage());
        // Swipes move the same index as the arrows. With two images, each swipe flips it between 0
        // and 1.
        swipe(100, 200);
        assertEquals(1, MainActivity.postcardsFragment.currentIndex);
        swipe(200, 100);
        assertEquals(0, MainActivity.postcardsFragment.currentIndex);
        // This third swipe leaves index 1. Reopening category 101 later shows a2 while category
        // 102 still opens at its own first image, proving the index is kept per category.
        swipe(200, 100);

        activity.onBackPressed();
        idle();
        click(102);
        assertEquals(Integer.parseInt(id("b1")), shownImage());
        activity.onBackPressed();
        idle();
        click(101);
        assertEquals(Integer.parseInt(id("a2")), shownImage());
    }

    @Test
    public void menuButtonSwapsArrowsAndActions() {
        start();
        openCategory(101);
        // The actions bar starts hidden. The menu button shows it and makes the right arrow
        // invisible so it keeps its space; the delete button for own images stays gone in a
        // built-in category.
        assertEquals(View.GONE, view(R.id.botoneraAcciones).getVisibility());
        click(R.id.botonMenu);
        assertEquals(View.VISIBLE, view(R.id.botoneraAcciones).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.boton_flecha_der).getVisibility());
        assertEquals(View.GONE, view(R.id.botonBorrarPropia).getVisibility());
        click(R.id.botonMenu);
        assertEquals(View.GONE, view(R.id.botoneraAcciones).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.boton_flecha_izq).getVisibility());
    }

    @Test
    public void shareCopiesTheImageAndTheReturnAsksAnInterstitial() throws Exception {
        start();
        openCategory(101);
        Intent share = shareAndReturn();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image is shared as a copy in the app's external files folder, sent as a file uri
        // with a JPEG type.
        assertEquals(Uri.fromFile(externalFile("fototemp.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());
        assertTrue(externalFile("fototemp.jpg").length() > 0);
    }

    @Test
    public void wallpaperIsSetScaledToThePortraitScreenOnlyWhenConfirmed() throws Exception {
        start();
        openCategory(102);
        checkWallpaperOnlyWhenConfirmed();
    }

    @Test
    public void saveCopiesTheImageToPicturesAndAsksForAMediaScan() throws Exception {
        start();
        openCategory(101);
        click(R.id.botonSD);
        // The copy goes to a fixed subfolder of the public Pictures folder and keeps the
        // drawable's name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Postales y fondos/a1.jpg");
        try (InputStream raw = activity.getResources().openRawResource(R.drawable.a1)) {
            // Byte equality with the raw resource shows the file is copied unchanged, not
            // re-encoded.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("Imagen guardada en SD", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // When the copy cannot be written, neither the success toast nor a scan follows.
        saved.delete();
        // A folder with the same name as the file makes the next write fail.
        saved.mkdir();
        // Resetting the toast record lets a count of zero prove that no toast at all followed the
        // failed save.
        ShadowToast.reset();
        click(R.id.botonSD);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(broadcasts.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void editOpensThePostcardEditorWithTheCurrentImageFirst() {
        start();
        openCategory(101);
        // Moving to a2 first shows that the editor receives the image currently shown, not the
        // category's first image, followed by j1 and j2.
        click(R.id.boton_flecha_der);
        click(R.id.botonEditar);
        assertEquals("FragmentPostales_tumis", shownTag());
        assertEquals(List.of(id("a2"), id("j1"), id("j2")), MainActivity.postcardGalleryFragment.imagePaths);
    }
}
