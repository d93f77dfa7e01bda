/*
 * Tests the user's postcard gallery against real files in emulated external storage. openGallery
 * copies three drawable images to Galeria/z1.jpg through z3.jpg, then opens the gallery. The tests
 * read the fragment's public index and path list, and check the files left behind. They cover
 * deleting postcards, sharing, saving a copy, and setting the wallpaper.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.sade.frasesmotivacion.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The user's postcard gallery (category 11): PostcardFragment2 over Galeria/z1.jpg, z2.jpg, ... */
public class UserPostcardsTest extends AppTest {

    /**
     * Holds the bytes of each drawable as written; art[i] goes to z(i+1).jpg, so checks can
     * compare file contents against it.
     */
    byte[][] art = new byte[3][];

    void openGallery() throws Exception {
        start();
        int[] ids = {R.drawable.a1, R.drawable.b1, R.drawable.c1};
        for (int i = 0; i < 3; i++) {
            try (InputStream in = activity.getResources().openRawResource(ids[i])) {
                art[i] = in.readAllBytes();
            }
            // The parent folder is made first because Galeria may not yet exist.
            File z = externalFile("Galeria/z" + (i + 1) + ".jpg");
            z.getParentFile().mkdirs();
            Files.write(z.toPath(), art[i]);
        }
        openCategory(111);
        assertEquals("FragmentTusPostales", shownTag());
    }

    PostcardFragment2 gallery() {
        return MainActivity.userPostcardsFragment;
    }

    @Test
    public void deleteMovesTheLastPostcardIntoTheGapUntilNoneAreLeft() throws Exception {
        openGallery();
        // The gallery's view is rebuilt when the fragment is detached and attached again.
        activity.getSupportFragmentManager().beginTransaction().detach(gallery()).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(gallery()).commitNow();
        // Index 2 is the last of the three files.
        assertEquals(2, gallery().currentIndex);
        click(R.id.boton_flecha_der);
        // Moving right from the last postcard wraps round to index 0.
        assertEquals(0, gallery().currentIndex);
        click(R.id.botonMenu);
        assertEquals(View.VISIBLE, view(R.id.botonBorrarPropia).getVisibility());

        click(R.id.botonBorrarPropia);
        // Deleting z1 fills its slot with z3's bytes and removes z3, so the names stay z1, z2 with
        // no gap.
        assertArrayEquals(art[2], Files.readAllBytes(externalFile("Galeria/z1.jpg").toPath()));
        assertFalse(externalFile("Galeria/z3.jpg").exists());
        assertEquals(2, gallery().imagePaths.size());
        assertEquals(1, gallery().currentIndex);

        click(R.id.botonBorrarPropia);
        assertFalse(externalFile("Galeria/z2.jpg").exists());
        assertEquals(0, gallery().currentIndex);
        click(R.id.botonBorrarPropia);
        assertFalse(externalFile("Galeria/z1.jpg").exists());
        assertEquals("FragmentCategorias", shownTag());
    }

    @Test
    public void shareAndSaveUseThePostcardFile() throws Exception {
        openGallery();
        click(R.id.botonMenu);
        Intent share = shareAndReturn();
        // The shared stream is a file URI to z3, the postcard shown at index 2.
        assertEquals(Uri.fromFile(externalFile("Galeria/z3.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());

        click(R.id.botonSD);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Postales y fondos/z3.jpg");
        assertArrayEquals(art[2], Files.readAllBytes(saved.toPath()));
        assertEquals("Imagen guardada en SD", ShadowToast.getTextOfLatestToast());

        // When the copy cannot be written, no success toast follows.
        saved.delete();
        // A directory at the copy's path makes the save fail, so no toast appears.
        saved.mkdir();
        ShadowToast.reset();
        click(R.id.botonSD);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void wallpaperIsSetOnlyWhenConfirmed() throws Exception {
        openGallery();
        click(R.id.botonMenu);
        checkWallpaperOnlyWhenConfirmed();
    }
}
