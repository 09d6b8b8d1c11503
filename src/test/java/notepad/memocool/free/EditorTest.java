/*
 * Robolectric tests of the note editor's buttons, the archive view, sharing and the back key in
 * Inicio. Most start from openStoredNote (the editor open on a stored note) or archiveTwo (the
 * archive showing two notes). Each test then taps views through Host and checks the screen, the
 * latest toast and dialog, and rows in LITE_NOTE, LITE_OPTION or LITE_TUTO. Share tests take the
 * sent intent out of the started chooser with shared.
 */
package notepad.memocool.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** The editor's buttons, the archive, sharing and the back key. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static Inicio openStoredNote() throws Exception {
        Inicio inicio = Host.start();
        // The note becomes cell 1, right after the new-note card, and tapping it leaves the editor
        // open on it.
        Host.newNote(inicio, "note", "body");
        Host.tap(Host.cell(1));
        return inicio;
    }

    /** Taps item position of the picker that the last dialog shows. */
    private static void pick(int position, int expectedCount) {
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_ico);
        // The item count is checked first, so opening the wrong picker fails before any click.
        assertEquals(expectedCount, grid.getAdapter().getCount());
        // The item is built fresh through the adapter's getView instead of taken from the screen.
        // The click therefore reaches whatever listener getView puts on gv_color_ico.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.gv_color_ico).performClick();
        Host.idle();
    }

    @Test
    public void magnetPickerSetsTheNotesIcon() throws Exception {
        openStoredNote();
        Host.tap(Inicio.btn_view_iman);
        // The icon picker has 30 items; item 5 must set both Inicio.iconousado and the stored ICO
        // to 5.
        pick(5, 30);
        assertEquals(5, Inicio.iconousado);
        assertEquals(5, Host.number("SELECT ICO FROM LITE_NOTE WHERE NAME='note'"));
    }

    @Test
    public void colourPickerTintsThePaperAndStoresTheColour() throws Exception {
        openStoredNote();
        Host.tap(Inicio.new_btn_papel);
        // The colour picker has 18 items; item 3 must be stored as COLOR 3 and leave a colour
        // filter on the note background.
        pick(3, 18);
        assertEquals(3, Host.number("SELECT COLOR FROM LITE_NOTE WHERE NAME='note'"));
        assertNotNull(Inicio.viewNotaBg.getColorFilter());
    }

    @Test
    public void deleteButtonArchivesTheNote() throws Exception {
        openStoredNote();
        // Archiving must set VISIBLE to 0, show a toast, close the editor, leave only the new-note
        // card and show a tutorial dialog.
        Host.tap(Inicio.btn_view_borrar);
        assertEquals(0, Host.number("SELECT VISIBLE FROM LITE_NOTE WHERE NAME='note'"));
        assertEquals("Note archived", Host.toast());
        assertEquals(View.INVISIBLE, Inicio.Relative_viewnota.getVisibility());
        assertEquals(Arrays.asList("New note"), Host.titles());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tuto_ok));
    }

    @Test
    public void archivingAnUnsavedNewNoteOnlyClosesIt() throws Exception {
        Host.start();
        // Cell 0 opens an unsaved new note, and archiving it must store no row.
        Host.tap(Host.cell(0));
        Inicio.et_viewnota_name.setText("never stored");
        Host.tap(Inicio.btn_view_borrar);
        assertEquals(0, Host.number("SELECT COUNT(*) FROM LITE_NOTE"));
        assertEquals(View.INVISIBLE, Inicio.Relative_viewnota.getVisibility());
    }

    @Test
    public void archiveButtonShowsTheArchiveAndReturns() throws Exception {
        Inicio inicio = Host.start();
        // An empty archive shows one placeholder card, hides delete-all and the placeholder's
        // delete icon, and shows a tutorial dialog.
        Host.tap(Inicio.btn_archivo);
        assertEquals(Arrays.asList("The archive is empty"), Host.titles());
        assertEquals(View.INVISIBLE, Inicio.btn_deleteall.getVisibility());
        assertEquals(View.INVISIBLE, Host.cell(0).findViewById(R.id.imgDelete).getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tuto_ok));
        // A second tap on the archive button returns to the board.
        Host.tap(Inicio.btn_archivo);
        Host.newNote(inicio, "gone", "g");
        Host.tap(Host.cell(1));
        Host.tap(Inicio.btn_view_borrar);
        Host.tap(Inicio.btn_archivo);
        // With one archived note, the archive lists it and delete-all becomes visible; back then
        // leaves the archive.
        assertEquals(Arrays.asList("gone"), Host.titles());
        assertEquals(View.VISIBLE, Inicio.btn_deleteall.getVisibility());
        inicio.onBackPressed();
        Host.idle();
        assertFalse(Inicio.archivos);
        assertEquals(Arrays.asList("New note"), Host.titles());
    }

    private static Inicio archiveTwo() throws Exception {
        Inicio inicio = Host.start();
        Host.newNote(inicio, "one", "1");
        Host.newNote(inicio, "two", "2");
        // Each new note takes cell 1, so 'two' is archived first. 'one' then moves up to cell 1
        // and is archived next.
        for (int i = 0; i < 2; i++) {
            Host.tap(Host.cell(1));
            Host.tap(Inicio.btn_view_borrar);
        }
        Host.tap(Inicio.btn_archivo);
        return inicio;
    }

    @Test
    public void deleteIconDeletesForGood() throws Exception {
        archiveTwo();
        // The delete icon on archived card 0 must set that row's VISIBLE to 2 and drop it from the
        // archive view.
        Host.tap(Host.cell(0).findViewById(R.id.imgDelete));
        assertEquals("Note deleted", Host.toast());
        assertEquals(1, Host.number("SELECT COUNT(*) FROM LITE_NOTE WHERE VISIBLE=2"));
        assertEquals(1, Host.titles().size());
    }

    @Test
    public void deleteAllAsksFirst() throws Exception {
        archiveTwo();
        Host.tap(Inicio.btn_deleteall);
        // btndeleteno keeps both rows at VISIBLE 0. btndeletesi then sets both to 2 and leaves the
        // placeholder.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteno));
        assertEquals(2, Host.number("SELECT COUNT(*) FROM LITE_NOTE WHERE VISIBLE=0"));
        Host.tap(Inicio.btn_deleteall);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btndeletesi));
        assertEquals(2, Host.number("SELECT COUNT(*) FROM LITE_NOTE WHERE VISIBLE=2"));
        assertEquals(Arrays.asList("The archive is empty"), Host.titles());
    }

    @Test
    public void shareAsksOnceThenSharesTextWithoutAsking() throws Exception {
        Inicio inicio = openStoredNote();
        Host.tap(Inicio.btn_compartir);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing radioButton2 and ticking cbsharing must store share 1 with askshare 1. The
        // expected text is the title, the body, a signature line and Inicio.URL, one per line.
        Host.tap(dialog.findViewById(R.id.radioButton2));
        Host.tap(dialog.findViewById(R.id.cbsharing));
        Host.tap(dialog.findViewById(R.id.btndeletesi));
        assertEquals(1, Host.number("SELECT share FROM LITE_OPTION WHERE askshare=1"));
        assertEquals("note\nbody\nSent with Notes\n" + Inicio.URL, shared(inicio).getStringExtra(Intent.EXTRA_TEXT));
        // The latest dialog is still the first one, so the second share sent the same text without
        // asking.
        Host.tap(Inicio.btn_compartir);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("note\nbody\nSent with Notes\n" + Inicio.URL, shared(inicio).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The intent that the last started chooser offers. */
    private static Intent shared(Inicio inicio) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start.
        // The content intent sits inside the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAsImageSavesTheNotesScreenAndSendsItsFileUri() throws Exception {
        Inicio inicio = openStoredNote();
        Host.tap(Inicio.btn_compartir);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without radioButton2 the note is shared as an image: sharenote.png in external storage,
        // sent by its file Uri, with the board shown again afterwards.
        Host.tap(dialog.findViewById(R.id.cbsharing));
        Host.tap(dialog.findViewById(R.id.btndeletesi));
        File image = new File(Environment.getExternalStorageDirectory(), "sharenote.png");
        assertTrue(image.length() > 0);
        assertEquals(Uri.fromFile(image), shared(inicio).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.VISIBLE, Inicio.Relative_viewgrid.getVisibility());
        // Later shares send the same file as image/png without a new dialog.
        Host.tap(Inicio.btn_compartir);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        Intent send = shared(inicio);
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
    }

    @Test
    public void backKeyClosesNoteThenArchiveThenExitsAfterTheWidgetTutorial() throws Exception {
        Inicio inicio = openStoredNote();
        Inicio.et_viewnota_texto.setText("changed");
        // btn_home with the editor open saves the changed text. With the board shown, neither
        // btn_home nor btn_guardar may finish the activity.
        Host.tap(Inicio.btn_home);
        assertEquals(1, Host.number("SELECT COUNT(*) FROM LITE_NOTE WHERE TEXTO='changed'"));
        Host.tap(Inicio.btn_home);
        Host.tap(Inicio.btn_guardar);
        assertFalse(inicio.isFinishing());
        Host.tap(Inicio.btn_archivo);
        // Back leaves the archive first. On the board, back shows a tutorial instead of exiting;
        // its OK sets LITE_TUTO 5 to 1, and only the next back finishes.
        inicio.onBackPressed();
        assertFalse(Inicio.archivos);
        inicio.onBackPressed();
        assertFalse(inicio.isFinishing());
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tuto_ok));
        assertEquals(1, Host.number("SELECT VALOR FROM LITE_TUTO WHERE ID=5"));
        inicio.onBackPressed();
        assertTrue(inicio.isFinishing());
    }
}
