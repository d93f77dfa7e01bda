/*
 * Exercises MainActivity's static file helpers on real files inside a JUnit temporary folder. It
 * also exercises the protection toggle on a started activity. The unzip test builds its own
 * archive and seeds the target with a stale file, so both writing and overwriting are checked.
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** MainActivity's public helpers. */
public class HelpersTest extends AppTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void unzipWritesNestedEntriesOverwritesAndSkipsThoseOutsideTheTarget() throws Exception {
        File zip = temp.newFile("in.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Covers four cases: a nested path, a name that already exists in the target, a plain
            // parent escape, and an escape into "iconsx". That last name shares the target's name
            // as a prefix, so a bare string-prefix check would let it through; the test expects it
            // skipped.
            String[][] entries = {{"sub/a.txt", "A"}, {"b.txt", "new"}, {"../out.txt", "X"}, {"../iconsx/c.txt", "X"}};
            for (String[] e : entries) {
                out.putNextEntry(new ZipEntry(e[0]));
                out.write(e[1].getBytes());
                out.closeEntry();
            }
        }
        File target = new File(temp.getRoot(), "icons");
        // The stale "old" content lets the test show that unzip overwrites an existing file.
        write(new File(target, "b.txt"), "old");
        MainActivity.unzip(zip.getPath(), target.getPath());

        assertEquals("A", Files.readString(new File(target, "sub/a.txt").toPath()));
        assertEquals("new", Files.readString(new File(target, "b.txt").toPath()));
        assertFalse(new File(temp.getRoot(), "out.txt").exists());
        assertFalse(new File(temp.getRoot(), "iconsx/c.txt").exists());
    }

    @Test
    public void clearDirectoryRemovesFilesAndEmptyFoldersOnly() throws Exception {
        File dir = temp.newFolder("d");
        write(new File(dir, "a.png"), "a");
        new File(dir, "empty").mkdir();
        write(new File(dir, "full/b.png"), "b");
        MainActivity.clearDirectory(dir);
        // The loose file and the empty folder go, while the folder still holding b.png is kept.
        assertArrayEquals(new String[] {"full"}, dir.list());
    }

    @Test
    public void md5GivesThirtyTwoPaddedHexDigits() {
        // Standard MD5 test vectors, written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MainActivity.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MainActivity.md5(""));
    }

    @Test
    public void toggleProtectionCreatesThenRemovesTheMarkerFile() {
        start();
        // The marker sits at the external storage root. The first toggle creates it and the second
        // removes it, each with its own toast.
        File marker = new File(Environment.getExternalStorageDirectory(), "ornitorrinco.");
        activity.toggleProtection();
        assertTrue(marker.exists());
        assertEquals("Proteccio activada, reinicia la aplicacion", ShadowToast.getTextOfLatestToast());
        activity.toggleProtection();
        assertFalse(marker.exists());
        assertEquals("Proteccio desactivada, reinicia la aplicacion", ShadowToast.getTextOfLatestToast());
    }
}
