/*
 * Robolectric tests that drive Inicio's board through Host by taps, back presses and raw touch
 * events. Results are checked on screen (titles from Host.titles, visibility) and in LITE_NOTE
 * through Host.number. Cell indices follow from two facts: the new-note card sits at cell 0, and
 * each newly stored note takes cell 1.
 */
package notepad.memocool.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

/** The board, the editor it opens, restoring and reordering. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void startShowsTheNewNoteCardThenTheVisibleNotesInOrder() throws Exception {
        Inicio inicio = Host.start();
        // A fresh database shows only the new-note card, with the archive and menu buttons
        // visible, save hidden and no rows.
        assertEquals(Arrays.asList("New note"), Host.titles());
        assertEquals(View.VISIBLE, Inicio.btn_archivo.getVisibility());
        assertEquals(View.VISIBLE, Inicio.btn_menu.getVisibility());
        assertEquals(View.INVISIBLE, Inicio.btn_guardar.getVisibility());
        assertEquals(0, Host.number("SELECT COUNT(*) FROM LITE_NOTE"));
        assertTrue(Inicio.tfBold != null && Inicio.tfRegular != null);
        // 'second' is inserted first but has MYORDEN 2, and 'hidden' has VISIBLE 0. The board is
        // therefore expected to show first, then second, and to leave hidden out.
        Host.db().execSQL("INSERT INTO LITE_NOTE(NAME,TEXTO,ICO,COLOR,VISIBLE,MYORDEN,ALARMA,EVENTO) VALUES"
                + " ('second','b',3,4,1,2,1,1900000000000),('first','a',0,0,1,1,0,0),('hidden','c',0,0,0,3,0,0)");
        inicio.finish();
        // Restarting builds the board from the rows just written.
        Host.start();
        assertEquals(Arrays.asList("New note", "first", "second"), Host.titles());
        // Only 'second' has nonzero ALARMA and EVENTO, and only its card, cell 2, is expected to
        // show the event icon.
        assertEquals(View.VISIBLE, Host.cell(2).findViewById(R.id.iv_evento_nota).getVisibility());
        assertEquals(View.INVISIBLE, Host.cell(1).findViewById(R.id.iv_evento_nota).getVisibility());
    }

    @Test
    public void newNoteIsStoredAtTheTop() throws Exception {
        Inicio inicio = Host.start();
        // A note is stored first so the new note's place can be checked against it.
        Host.newNote(inicio, "older", "x");
        Host.tap(Host.cell(0));
        assertEquals(View.VISIBLE, Inicio.Relative_viewnota.getVisibility());
        assertEquals("", Inicio.et_viewnota_name.getText().toString());
        assertEquals("Title", Inicio.et_viewnota_name.getHint().toString());
        assertEquals("Today", Inicio.fecha.getText().toString());
        Inicio.et_viewnota_name.setText("Shopping");
        Inicio.et_viewnota_texto.setText("milk");
        // Back saves; the new note gets MYORDEN 1 and appears before 'older'.
        inicio.onBackPressed();
        Host.idle();
        assertEquals(Arrays.asList("New note", "Shopping", "older"), Host.titles());
        assertEquals(1, Host.number("SELECT MYORDEN FROM LITE_NOTE WHERE NAME='Shopping' AND TEXTO='milk' AND VISIBLE=1"));
    }

    @Test
    public void emptyNewNoteIsNotStored() throws Exception {
        Inicio inicio = Host.start();
        // Backing out with an empty title and text stores nothing and closes the editor.
        Host.newNote(inicio, "", "");
        assertEquals(0, Host.number("SELECT COUNT(*) FROM LITE_NOTE"));
        assertEquals(View.INVISIBLE, Inicio.Relative_viewnota.getVisibility());
        assertEquals(Arrays.asList("New note"), Host.titles());
    }

    @Test
    public void editingANoteUpdatesItsRow() throws Exception {
        Inicio inicio = Host.start();
        Host.newNote(inicio, "draft", "text");
        // Cell 1 is the stored note, and saving the changed title must update that same row rather
        // than add one.
        Host.tap(Host.cell(1));
        assertEquals("draft", Inicio.et_viewnota_name.getText().toString());
        assertEquals("text", Inicio.et_viewnota_texto.getText().toString());
        Inicio.et_viewnota_name.setText("final");
        inicio.onBackPressed();
        Host.idle();
        assertEquals(Arrays.asList("New note", "final"), Host.titles());
        assertEquals(1, Host.number("SELECT COUNT(*) FROM LITE_NOTE WHERE NAME='final' AND TEXTO='text'"));
    }

    @Test
    public void tappingAnArchivedNoteRestoresIt() throws Exception {
        Inicio inicio = Host.start();
        Host.newNote(inicio, "kept", "k");
        Host.newNote(inicio, "old", "o");
        // 'old' was made last, so it is at cell 1. After archiving it, the archive view shows it
        // alone, without the new-note card.
        Host.tap(Host.cell(1));
        Host.tap(Inicio.btn_view_borrar);
        Host.tap(Inicio.btn_archivo);
        assertEquals(Arrays.asList("old"), Host.titles());
        // Tapping an archived card restores it to VISIBLE 1 with a toast, and the archive falls
        // back to its empty placeholder.
        Host.tap(Host.cell(0));
        assertEquals("Note restored", Host.toast());
        assertEquals(1, Host.number("SELECT VISIBLE FROM LITE_NOTE WHERE NAME='old'"));
        assertEquals(Arrays.asList("The archive is empty"), Host.titles());
    }

    @Test
    public void dragOntoANoteAndBackIsStored() throws Exception {
        Inicio inicio = Host.start();
        Host.newNote(inicio, "A", "a");
        Host.newNote(inicio, "B", "b");
        Host.newNote(inicio, "C", "c");
        // After three notes the order is New note, C, B, A. Dragging cell 2 (B) over cell 1 (C)
        // stores B at MYORDEN 1. Repeating it puts C back at 1 and B at 2.
        drag(2, 1);
        assertEquals(Arrays.asList("New note", "B", "C", "A"), Host.titles());
        assertEquals(1, Host.number("SELECT MYORDEN FROM LITE_NOTE WHERE NAME='B'"));
        drag(2, 1);
        assertEquals(Arrays.asList("New note", "C", "B", "A"), Host.titles());
        assertEquals(1, Host.number("SELECT MYORDEN FROM LITE_NOTE WHERE NAME='C'"));
        assertEquals(2, Host.number("SELECT MYORDEN FROM LITE_NOTE WHERE NAME='B'"));
        // The target is the fixed new-note card, so nothing moves.
        drag(1, 0);
        assertEquals(Arrays.asList("New note", "C", "B", "A"), Host.titles());
        // Opening cell 1 shows C, so the cells rebuilt on drop carry listeners for their new
        // places. The restart shows the order was stored.
        Host.tap(Host.cell(1));
        assertEquals("C", Inicio.et_viewnota_name.getText().toString());
        inicio.onBackPressed();
        Host.idle();
        inicio.finish();
        Host.start();
        assertEquals(Arrays.asList("New note", "C", "B", "A"), Host.titles());
    }

    @Test
    public void theBoardScrollsToNotesBelowTheScreen() throws Exception {
        Inicio inicio = Host.start();
        // Seven notes plus the new-note card make 8 cells, and the last ends below the visible
        // board.
        for (int i = 0; i < 7; i++) {
            Host.newNote(inicio, "n" + i, "");
        }
        View last = Host.cell(7);
        assertTrue(last.getBottom() > Inicio.gv_mylist.getHeight());
        // ScrollView clamps the request to content height minus viewport height. The last cell
        // ends the grid, so the expected value is its bottom minus the board height.
        Inicio.gv_mylist.scrollTo(0, last.getBottom());
        assertEquals(last.getBottom() - Inicio.gv_mylist.getHeight(), Inicio.gv_mylist.getScrollY());
    }

    /** Long-presses cell from, drags it over cell to and drops it. */
    private static void drag(int from, int to) {
        // Touch points are 20 px inside each cell. Grid and board coordinates agree here only
        // because the board is unscrolled.
        View a = Host.cell(from), b = Host.cell(to);
        long t = SystemClock.uptimeMillis();
        Inicio.gv_mylist.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 20, a.getTop() + 20, 0));
        // Advancing past the long-press timeout lets the long click fire and start the drag before
        // the move arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Inicio.gv_mylist.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, b.getLeft() + 20, b.getTop() + 20, 0));
        Inicio.gv_mylist.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, b.getLeft() + 20, b.getTop() + 20, 0));
        // The drop triggers a reload, and idle lets it finish before the caller checks titles.
        Host.idle();
    }

    @Test
    public void noteActivityShowsItsLayout() {
        // Checks that the content frame holds exactly the one layout the activity sets.
        Note note = Robolectric.setupActivity(Note.class);
        assertEquals(1, ((android.view.ViewGroup) note.findViewById(android.R.id.content)).getChildCount());
    }
}
