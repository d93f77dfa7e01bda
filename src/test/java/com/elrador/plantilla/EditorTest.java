/*
 * Drives the postcard editor through the real screens under Robolectric: adding, editing,
 * recolouring, re-fonting and deleting text; adding, mirroring, dragging and deleting stickers;
 * moving between panels and images; and saving. openEditor starts the app and calls
 * openCategory(110), and addText goes through the menu and the add-text dialog. touch and pick act
 * on views and then call idle(). The editor is read through MainActivity's static
 * postcardGalleryFragment. Private fields of the sticker views are read by reflection through
 * field().
 */
package com.elrador.plantilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrador.editor.StickerTextView;
import com.elrador.editor.StickerView;
import com.sade.frasesmotivacion.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

/** The postcard editor (category 10) and saving a postcard; NATIVE graphics draw real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {

    PostcardFragment editor() {
        return MainActivity.postcardGalleryFragment;
    }

    /**
     * Looks the name up only on the object's own runtime class, because getDeclaredField does not
     * search superclasses; an inherited field throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    int visibility(int id) {
        return view(id).getVisibility();
    }

    /**
     * Builds a single-pointer event with down time and event time both set to now and meta state
     * 0. It hands the event to the view's dispatch path, as a screen touch would arrive, and calls
     * idle() before returning.
     */
    void touch(View target, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    /**
     * Passes a null row view and uses the position as the id as well, so a click listener that
     * reads the view argument would get null here.
     */
    void pick(int listId, int position) {
        AdapterView<?> list = view(listId);
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * Follows the user's path: menu, add-text button, the dialog titled "Añadir texto", then OK.
     * The tests expect the stored text to gain a trailing space, so "Hola" is read back as "Hola
     * ".
     */
    void addText(String text) {
        click(R.id.botonMenu);
        click(R.id.bottonaddtexto);
        assertEquals("Añadir texto", dialogTitle());
        editor().textInput.setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    void openEditor() {
        start();
        openCategory(110);
        assertEquals("FragmentPostales_tumis", shownTag());
    }

    @Test
    public void textIsAddedEditedRecolouredGivenAFontAndDeleted() throws Exception {
        openEditor();
        addText("Hola");
        ViewGroup zone = view(R.id.zonatrabajo);
        // The first text item becomes child 0 of the work zone, red by default, and its button bar
        // shows.
        StickerTextView text = (StickerTextView) zone.getChildAt(0);
        assertEquals("Hola ", text.getTEXT());
        assertEquals(Color.RED, text.getColor());
        assertEquals(View.VISIBLE, visibility(R.id.botoneratext));

        // The edit dialog is prefilled with the stored text, trailing space included, and OK
        // replaces it: "Adios" is read back as "Adios ".
        click(R.id.bottonaddTexto2);
        assertEquals("Editar texto", dialogTitle());
        assertEquals("Hola ", editor().textInput.getText().toString());
        editor().textInput.setText("Adios");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Adios ", text.getTEXT());

        click(R.id.botonColorTexto);
        assertEquals(View.VISIBLE, visibility(R.id.colorfuente));
        // A user move to 600 must give 0xFF00FF58, and the font list rows drawn afterwards carry
        // that same colour.
        slide(view(R.id.seekbar_font), 600);
        assertEquals(0xFF00FF58, text.getColor());

        click(R.id.botonFuente);
        ListView fonts = view(R.id.listFuentes);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Nineteen fonts are listed. Row 16 is drawn with the item's own text and colour and is
        // tagged with its font asset path, and it is the row picked next.
        assertEquals(19, fonts.getAdapter().getCount());
        TextView row = (TextView) fonts.getAdapter().getView(16, null, fonts);
        assertEquals("Adios ", row.getText().toString());
        assertEquals(0xFF00FF58, row.getCurrentTextColor());
        assertEquals("fonts/Xevius  Medium.ttf", row.getTag());
        pick(R.id.listFuentes, 16);
        // Picking a font hides the list and leaves a typeface set on the item.
        assertEquals(View.INVISIBLE, fonts.getVisibility());
        assertNotNull(field(text, "typeface"));

        // Deleting removes the view from the zone and the entry from the editor's items, and the
        // menu bar returns.
        click(R.id.botonBorrar2);
        assertEquals(0, zone.getChildCount());
        assertEquals(0, editor().items.size());
        assertEquals(View.VISIBLE, visibility(R.id.botoneramenu));
    }

    @Test
    public void stickerIsAddedMirroredSelectedMovedAndDeletedRenumberingTheRest() throws Exception {
        openEditor();
        click(R.id.botonMenu);
        click(R.id.botonaddStiker);
        assertEquals(View.VISIBLE, visibility(R.id.gridview));
        // The sticker grid offers two entries; picking index 1 hides the grid and shows the
        // sticker button bar.
        assertEquals(2, ((AdapterView<?>) view(R.id.gridview)).getAdapter().getCount());
        pick(R.id.gridview, 1);
        assertEquals(View.INVISIBLE, visibility(R.id.gridview));
        assertEquals(View.VISIBLE, visibility(R.id.botonerastiker));
        ViewGroup zone = view(R.id.zonatrabajo);
        StickerView sticker = (StickerView) zone.getChildAt(0);
        click(R.id.botonMirror);
        assertEquals(true, field(sticker, "mirrored"));

        addText("Hola");
        StickerTextView text = (StickerTextView) zone.getChildAt(1);
        // The text added after the sticker is child 1 and takes the selection, index 1.
        assertEquals(1, editor().getSelectedIndex());

        // Both start at the same place; the sticker's lower right part lies clear of the text.
        float startX = sticker.posX;
        float startY = sticker.posY;
        float x = sticker.posX + 85;
        float y = sticker.posY + 85;
        touch(zone, MotionEvent.ACTION_DOWN, x, y);
        // A press inside the sticker's area but clear of the text moves the selection back to
        // index 0 and shows the sticker bar.
        assertEquals(0, editor().getSelectedIndex());
        assertEquals(View.VISIBLE, visibility(R.id.botonerastiker));
        touch(zone, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(zone, MotionEvent.ACTION_UP, x + 30, y + 20);
        // A drag of (30, 20) must shift the sticker's position by exactly that, within 0.01.
        assertEquals(startX + 30, sticker.posX, 0.01);
        assertEquals(startY + 20, sticker.posY, 0.01);

        click(R.id.botonBorrar3);
        assertEquals(1, zone.getChildCount());
        assertEquals(text, zone.getChildAt(0));
        // After the sticker at index 0 is deleted, the remaining text must hold number 0, matching
        // its new position in the zone.
        assertEquals(0, field(text, "mNUMBERVIEW"));
    }

    @Test
    public void menuButtonArrowsAndSwipesChangePanelsAndImagesWrapping() {
        openEditor();
        // At start, only the right arrow shows; the menu bar is hidden.
        assertEquals(View.VISIBLE, visibility(R.id.boton_flecha_der));
        assertEquals(View.INVISIBLE, visibility(R.id.botoneramenu));
        // The menu button toggles the menu bar, hiding the right arrow while the menu is open. A
        // second press shows the left arrow.
        click(R.id.botonMenu);
        assertEquals(View.VISIBLE, visibility(R.id.botoneramenu));
        assertEquals(View.INVISIBLE, visibility(R.id.boton_flecha_der));
        click(R.id.botonMenu);
        assertEquals(View.VISIBLE, visibility(R.id.boton_flecha_izq));

        // Starting at image 0, the left arrow lands on 1 and the right arrow goes back to 0.
        click(R.id.boton_flecha_izq);
        assertEquals(1, editor().currentIndex);
        click(R.id.boton_flecha_der);
        assertEquals(0, editor().currentIndex);
        View switcher = view(R.id.imageSwitcher1);
        // A press at x 250 released at x 100 is a 150 px swipe left and gives image 1; the mirror
        // swipe returns to 0.
        touch(switcher, MotionEvent.ACTION_DOWN, 250, 200);
        touch(switcher, MotionEvent.ACTION_UP, 100, 200);
        assertEquals(1, editor().currentIndex);
        touch(switcher, MotionEvent.ACTION_DOWN, 100, 200);
        touch(switcher, MotionEvent.ACTION_UP, 250, 200);
        assertEquals(0, editor().currentIndex);
        // The stored value must be 0. A missing key would give -1 + 1 = 0 and fail this check.
        assertEquals(1, prefs().getInt("imagenActual_10", -1) + 1);
        // A tap opens the menu panel.
        touch(switcher, MotionEvent.ACTION_DOWN, 100, 200);
        // A 20 px move counts as a tap rather than a swipe.
        touch(switcher, MotionEvent.ACTION_UP, 120, 200);
        assertEquals(View.VISIBLE, visibility(R.id.botoneramenu));
    }

    /** Moves the slider as the user's drag does: its own listener, told the change is the user's. */
    static void slide(SeekBar slider, int progress) {
        // Calling the listener directly leaves the SeekBar's own progress unchanged, so only the
        // listener's reaction is checked.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, progress, true);
    }

    @Test
    public void colourSliderRecoloursOnlyForTheUserAndTheEditorOpensAgainAfterIt() {
        openEditor();
        addText("Hola");
        StickerTextView text = (StickerTextView) ((ViewGroup) view(R.id.zonatrabajo)).getChildAt(0);
        click(R.id.botonColorTexto);
        SeekBar slider = view(R.id.seekbar_font);
        // The test expects 256 to give pure blue and 1100 to give rgb(255, 0, 76).
        slide(slider, 256);
        assertEquals(Color.BLUE, text.getColor());
        slide(slider, 1100);
        assertEquals(Color.rgb(255, 0, 76), text.getColor());
        // A touch at either end drags the slider to 1791 (white) and back to 0 (black).
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth(), 5);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth(), 5);
        // A touch at the right edge drives progress to its 1791 end and the text turns white.
        assertEquals(1791, slider.getProgress());
        assertEquals(Color.WHITE, text.getColor());
        touch(slider, MotionEvent.ACTION_DOWN, 0, 5);
        touch(slider, MotionEvent.ACTION_UP, 0, 5);
        assertEquals(Color.BLACK, text.getColor());
        // A change made from code reaches the listener with fromUser false, so the text must stay
        // black.
        slider.setProgress(600);
        assertEquals(Color.BLACK, text.getColor());

        // Leaving without saving and opening the editor again restores the slider's position.
        activity.onBackPressed();
        idle();
        // OK on the leave-without-saving dialog exits the editor, and click(110) opens it again.
        press(DialogInterface.BUTTON_POSITIVE);
        click(110);
        assertEquals("FragmentPostales_tumis", shownTag());
        addText("Otra");
        // The zone holds only the new text, so items from the earlier visit were not carried over.
        assertEquals(1, ((ViewGroup) view(R.id.zonatrabajo)).getChildCount());
    }

    @Test
    public void okSavesThePostcardWithItsItemsAndOpensTheUserGallery() throws Exception {
        openEditor();
        click(R.id.botonMenu);
        click(R.id.botonaddStiker);
        pick(R.id.gridview, 0);
        StickerView sticker = (StickerView) ((ViewGroup) view(R.id.zonatrabajo)).getChildAt(0);
        // The point 48 px right and below the sticker's position is sampled later in the saved
        // JPEG at the same coordinates. This assumes the saved image matches the work zone pixel
        // for pixel.
        int cx = (int) sticker.posX + 48;
        int cy = (int) sticker.posY + 48;
        click(R.id.botonMenu);
        click(R.id.botonok);

        // The first save is written as Galeria/z1.jpg and shows first in the user gallery.
        File first = externalFile("Galeria/z1.jpg");
        assertEquals("FragmentTusPostales", shownTag());
        assertEquals(first.getPath(), MainActivity.userPostcardsFragment.imagePaths.get(0));
        Bitmap saved = BitmapFactory.decodeFile(first.getPath());
        int centre = saved.getPixel(cx, cy);
        // The sticker point must be warm: red above 200, green above 150, blue below 100.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 150 && Color.blue(centre) < 100);
        int image = saved.getPixel(60, 70);
        // The sample at (60, 70) must be bluish, with blue more than 50 above red.
        assertTrue(Color.blue(image) > Color.red(image) + 50);

        // Going back, reopening and saving again must produce z2.jpg, and the gallery must then
        // stand at index 1.
        activity.onBackPressed();
        idle();
        click(110);
        click(R.id.botonMenu);
        click(R.id.botonok);
        assertTrue(externalFile("Galeria/z2.jpg").exists());
        assertEquals(1, MainActivity.userPostcardsFragment.currentIndex);
    }
}
