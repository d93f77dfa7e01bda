/*
 * Tests the promo tiles on the home screen. They are built from JPEGs in the publinterna folder,
 * and each file's EXIF tags make a store link. The tests also cover the once-a-day icon download.
 * A helper writes 8x8 JPEGs with chosen tags, and tileNames reads back the File tag of each tile.
 * The download is checked through ShadowDownloadManager, and the refill is driven by sending the
 * download-complete broadcast.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.LinearLayout;

import com.sade.frasesmotivacion.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Home promo tiles and their daily refresh; real JPEGs with EXIF tags need NATIVE graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoTilesTest extends AppTest {

    /**
     * Marks storage mounted first, then names the tiles folder under the app's external files
     * directory.
     */
    static File publinterna() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "publinterna");
    }

    /**
     * Writes a real 8x8 JPEG, then sets the make, model, date and user-comment tags on it. The
     * tests pass null for the tags an image should lack.
     */
    static File jpeg(File file, String make, String model, String date, String comment) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, make);
        exif.setAttribute(ExifInterface.TAG_MODEL, model);
        exif.setAttribute(ExifInterface.TAG_DATETIME, date);
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, comment);
        exif.saveAttributes();
        return file;
    }

    /**
     * Reads back the File that each tile carries as its tag, in the tiles' on-screen order.
     */
    List<String> tileNames() {
        LinearLayout tiles = view(R.id.layoutADs);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((File) tiles.getChildAt(i).getTag()).getName());
        }
        return names;
    }

    /**
     * Day of the year, 1 to 366, matching what the tests store as the last update day.
     */
    static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void tilesOpenTheirStoreLinksAndSkipThisAppAndUntaggedImages() throws Exception {
        File dir = publinterna();
        // Make and model join into the package id: "com.other." + "app" gives com.other.app.
        // Own-package, "developer" and untagged images test the special cases.
        jpeg(new File(dir, "other.jpg"), "com.other.", "app", null, null);
        jpeg(new File(dir, "own.jpg"), "com.sade.", "frasesmotivacion", null, null);
        jpeg(new File(dir, "dev.jpg"), "x", "developer", null, null);
        jpeg(new File(dir, "plain.jpg"), null, null, null, null);
        start();
        List<String> names = tileNames();
        // Compared as sets, since the test does not fix the tiles' order; own.jpg and plain.jpg
        // are left out.
        assertEquals(new HashSet<String>(List.of("other.jpg", "dev.jpg")), new HashSet<String>(names));

        LinearLayout tiles = view(R.id.layoutADs);
        tiles.getChildAt(names.indexOf("other.jpg")).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", open.getDataString());
        tiles.getChildAt(names.indexOf("dev.jpg")).performClick();
        // The "developer" model opens the link to all of the developer's apps instead of a single
        // app.
        assertEquals(activity.getString(R.string.LINK_MARKETTODASAPPS),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // A tile whose file has lost its model tag since the tiles were built opens nothing.
        jpeg(new File(dir, "other.jpg"), "com.other.", null, null, null);
        tiles.getChildAt(names.indexOf("other.jpg")).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void campaignDatedAndMarkedTilesComeFirst() throws Exception {
        File dir = publinterna();
        // EXIF date layout, formatted with Locale.US so the digits are ASCII.
        String now = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_YEAR, -30);
        String expired = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(old.getTime());
        for (int i = 0; i < 4; i++) {
            // Four plain tiles with comment "0"; plain0 carries a date 30 days old.
            jpeg(new File(dir, "plain" + i + ".jpg"), "com.other.", "app" + i, i == 0 ? expired : null, "0");
        }
        jpeg(new File(dir, "campaign.jpg"), "com.other.", "campaign", now, null);
        jpeg(new File(dir, "marked.jpg"), "com.other.", "marked", null, "1");
        start();
        // Repeats the load ten times, so an order that may vary between loads must still put the
        // dated and the marked tile first every time.
        for (int run = 0; run < 10; run++) {
            // The list is static, so it is cleared before each reload and each check sees one load
            // only.
            PortadaFragment.files.clear();
            MainActivity.homeFragment.loadImages();
            Set<String> first = new HashSet<String>();
            first.add(PortadaFragment.files.get(0).getName());
            first.add(PortadaFragment.files.get(1).getName());
            assertEquals(Set.of("campaign.jpg", "marked.jpg"), first);
            // All six stay listed, including the one with the expired date.
            assertEquals(6, PortadaFragment.files.size());
        }
    }

    @Test
    public void aNewDayDownloadsTheIconsAndTheReceiverRefillsTheTiles() throws Exception {
        File dir = publinterna();
        jpeg(new File(dir, "stale.jpg"), "com.other.", "stale", null, null);
        // Stores yesterday as the last update day. On day 1, today - 1 would be 0, so 2 is used to
        // keep it different from today.
        prefs().edit().putInt("fechaActualizacion", today() == 1 ? 2 : today() - 1).commit();
        start();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Exactly one download must be queued, pointing at the configured icons link.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(activity.getString(R.string.LINK_DROPBOX), request.getUri().toString());
        // The first run may download over any network.
        assertFalse(request.getAllowedNetworkTypes() == DownloadManager.Request.NETWORK_WIFI);

        // The archive's tile is made in the files directory itself, copied into the zip under two
        // names, and then deleted. After that, only unzip can bring it back.
        File tile = jpeg(new File(activity.getExternalFilesDir(null), "tile.jpg"), "com.other.", "new", null, null);
        File zip = new File(activity.getExternalFilesDir(null), "iconos.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // "../escape.jpg" would land in the files directory, beside the tiles folder, if it
            // were written.
            for (String name : new String[] {"tile.jpg", "../escape.jpg"}) {
                out.putNextEntry(new ZipEntry(name));
                try (FileInputStream in = new FileInputStream(tile)) {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
        }
        tile.delete();
        // The broadcast stands for the finished download and triggers unpacking and refilling the
        // tiles.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();

        assertEquals(today(), prefs().getInt("fechaActualizacion", 0));
        assertFalse(activity.firstRun);
        // The stale tile is gone and only the unzipped tile remains, both in the folder and on
        // screen.
        assertEquals(List.of("tile.jpg"), List.of(dir.list()));
        assertFalse(new File(activity.getExternalFilesDir(null), "escape.jpg").exists());
        assertEquals(List.of("tile.jpg"), tileNames());
    }

    @Test
    public void laterRunsDownloadOverWifiOnlyAndOncePerDay() {
        publinterna();
        // Marks a later run whose last update was yesterday, using the same day-1 rule as above.
        prefs().edit().putBoolean("primeraEjecucion", false)
                .putInt("fechaActualizacion", today() == 1 ? 2 : today() - 1).commit();
        start();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // After the first run, downloads are limited to Wi-Fi.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(downloads.getRequest(0)).getAllowedNetworkTypes());
        stop();

        // Download requests are cleared, and the stored day is set to today, so the next start
        // must neither need an update nor queue one.
        ShadowDownloadManager.reset();
        prefs().edit().putInt("fechaActualizacion", today()).commit();
        start();
        assertFalse(activity.needsUpdate());
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(prefs().getInt("fechaActualizacion", 0) == today());
    }
}
