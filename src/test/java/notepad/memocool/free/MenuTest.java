/*
 * Robolectric tests of the header menu, the settings dialog, tutorials, the rate dialog, the
 * upgrade prompt and database upgrades. Each test seeds LITE_* tables directly or through Host,
 * starts Inicio, and checks dialogs through ShadowDialog and stored values through Host.number.
 * Tests that start more than once finish the previous activity first, and reset ShadowDialog in
 * between where dialogs are counted.
 */
package notepad.memocool.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The menu, settings, tutorials, prompts, database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The address the upgrade actions are expected to open.
     */
    private static final String PLUS = "https://play.google.com/store/apps/details?id=com.example.notesplus";

    private static Dialog latest() {
        // The last dialog shown since ShadowDialog was reset, or null when none was.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsAreSavedAndAppliedAtOnce() throws Exception {
        Inicio inicio = Host.start();
        Host.menu("Settings");
        Dialog dialog = latest();
        // The sound box starts ticked. After unticking it, ticking cbanimar and cbsharing and
        // choosing radioButton2, confirming must store all four values as 1. It must also set
        // Inicio.sound to 1 at once, so opening the new-note card afterwards plays nothing.
        assertTrue(((CheckBox) dialog.findViewById(R.id.cbsound)).isChecked());
        Host.tap(dialog.findViewById(R.id.cbsound));
        Host.tap(dialog.findViewById(R.id.cbanimar));
        Host.tap(dialog.findViewById(R.id.radioButton2));
        Host.tap(dialog.findViewById(R.id.cbsharing));
        Host.tap(dialog.findViewById(R.id.btndeletesi));
        assertEquals(1, Host.number("SELECT COUNT(*) FROM LITE_OPTION WHERE sound=1 AND anima=1 AND share=1 AND askshare=1"));
        assertEquals(1, Inicio.sound);
        Host.tap(Host.cell(0));
        assertFalse(Inicio.s_abrir_nota.isPlaying());
        Host.menu("Settings");
        // Reopening shows the stored choices.
        assertFalse(((CheckBox) latest().findViewById(R.id.cbsound)).isChecked());
        assertTrue(((CheckBox) latest().findViewById(R.id.cbanimar)).isChecked());
    }

    @Test
    public void theHeaderMenuOpensEachTimeWithTheItemsOfTheScreen() throws Exception {
        Inicio inicio = Host.start();
        // Runs twice to show the menu opens again after a dialog launched from it was closed.
        for (int i = 0; i < 2; i++) {
            Host.menu("Widget help");
            Dialog help = latest();
            assertTrue(help.isShowing());
            Host.tap(help.findViewById(R.id.btn_tuto_ok));
            assertFalse(help.isShowing());
        }
        // Rate us and Upgrade start activities whose data is Inicio.URL and PLUS. Share the app
        // starts a chooser around a send intent carrying the app line and Inicio.URL.
        Host.menu("Rate us");
        assertEquals(Inicio.URL, shadowOf(inicio).getNextStartedActivity().getDataString());
        Host.menu("Upgrade");
        assertEquals(PLUS, shadowOf(inicio).getNextStartedActivity().getDataString());
        Host.menu("Share the app");
        Intent send = shadowOf(inicio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this notes app\n" + Inicio.URL, send.getStringExtra(Intent.EXTRA_TEXT));
        Host.menu("Settings");
        assertNotNull(latest().findViewById(R.id.cbsound));
        Host.tap(latest().findViewById(R.id.btndeletesi));
        Host.newNote(inicio, "kept", "");
        // With a stored note open, the menu's Archive item must set its VISIBLE to 0 and leave
        // only the new-note card.
        Host.tap(Host.cell(1));
        Host.menu("Archive");
        assertEquals(0, Host.number("SELECT VISIBLE FROM LITE_NOTE WHERE NAME='kept'"));
        assertEquals(Arrays.asList("New note"), Host.titles());
    }

    @Test
    public void tutorialsOneToFiveStaySeenAfterOk() throws Exception {
        Inicio inicio = Host.start();
        Host.tap(Inicio.btn_archivo);
        // The first entry into the archive shows tutorial 1, and OK sets it to 1. Entering again
        // later shows no new dialog, so the latest dialog stays the same.
        Host.tap(latest().findViewById(R.id.btn_tuto_ok));
        assertEquals(1, Host.number("SELECT VALOR FROM LITE_TUTO WHERE ID=1"));
        Host.tap(Inicio.btn_archivo);
        Dialog before = latest();
        Host.tap(Inicio.btn_archivo);
        assertEquals(before, latest());
        // Tutorial 8 is shown directly, and OK on it must leave both 6 and 8 unset to 1.
        Inicio.cargardialogtuto(8);
        Host.tap(latest().findViewById(R.id.btn_tuto_ok));
        assertEquals(0, Host.number("SELECT COUNT(*) FROM LITE_TUTO WHERE ID IN (6, 8) AND VALOR=1"));
    }

    /** The rate dialogs shown since the last reset. */
    private static List<Dialog> rateDialogs() {
        List<Dialog> shown = new ArrayList<Dialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Rate dialogs are told apart by their btnvalorarsi button.
            if (dialog.findViewById(R.id.btnvalorarsi) != null) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    @Test
    public void rateDialogShowsOnceAStartFromTheBoardUntilAnswered() throws Exception {
        // Two notes with IDs 11 and 12, plus tutorial 4 already seen, make the setup under which a
        // rate dialog is expected at start.
        Host.db().execSQL("INSERT INTO LITE_NOTE(ID,NAME,TEXTO,ICO,COLOR,VISIBLE,MYORDEN,ALARMA,EVENTO) VALUES"
                + " (11,'eleventh','',0,0,1,1,0,0),(12,'twelfth','',0,0,1,2,0,0)");
        Host.db().execSQL("UPDATE LITE_TUTO SET VALOR=1 WHERE ID=4");
        Inicio inicio = Host.start();
        assertEquals(1, rateDialogs().size());
        // Reloading the board through a new note must not show the dialog a second time in the
        // same start.
        Host.newNote(inicio, "reload", "");
        assertEquals(1, rateDialogs().size());
        // No sets LITE_TUTO 6 to 1 and opens nothing, so the next start shows no rate dialog.
        // After clearing 6 it appears again, and yes opens Inicio.URL and sets 6 too.
        Host.tap(rateDialogs().get(0).findViewById(R.id.btnvalorarno));
        assertEquals(1, Host.number("SELECT VALOR FROM LITE_TUTO WHERE ID=6"));
        assertNull(shadowOf(inicio).getNextStartedActivity());
        inicio.finish();
        // Clearing the shown list makes rateDialogs count only the next start.
        ShadowDialog.reset();
        inicio = Host.start();
        assertEquals(0, rateDialogs().size());
        Host.db().execSQL("UPDATE LITE_TUTO SET VALOR=0 WHERE ID=6");
        inicio.finish();
        inicio = Host.start();
        Host.tap(rateDialogs().get(0).findViewById(R.id.btnvalorarsi));
        assertEquals(Inicio.URL, shadowOf(inicio).getNextStartedActivity().getDataString());
        assertEquals(1, Host.number("SELECT VALOR FROM LITE_TUTO WHERE ID=6"));
    }

    private static boolean promptAtSession(int session) throws Exception {
        // The start reads this counter and is expected to raise it by exactly one.
        Host.db().execSQL("UPDATE LITE_SESION SET VALOR=" + session);
        Inicio inicio = Host.start();
        Dialog dialog = latest();
        // A prompt counts only if the latest dialog is showing and has btn_plus_play.
        boolean shown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_plus_play) != null;
        assertEquals(session + 1, Host.number("SELECT VALOR FROM LITE_SESION"));
        if (shown) {
            // Play and logo must both open PLUS, and close must dismiss the prompt.
            Host.tap(dialog.findViewById(R.id.btn_plus_play));
            assertEquals(PLUS, shadowOf(inicio).getNextStartedActivity().getDataString());
            Host.tap(dialog.findViewById(R.id.btn_plus_logo));
            assertEquals(PLUS, shadowOf(inicio).getNextStartedActivity().getDataString());
            Host.tap(dialog.findViewById(R.id.btn_plus_cerrar));
            assertFalse(dialog.isShowing());
        }
        // Finishing and resetting keeps one call's prompt from being seen by the next.
        inicio.finish();
        ShadowDialog.reset();
        return shown;
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void upgradePromptFollowsTheSessionCounterOnTallScreens() throws Exception {
        // The expected pattern on a 900 dp tall screen: a prompt at counters 0, 4, 6, 15 and 30,
        // none at 5, 14 and 16.
        assertTrue(promptAtSession(0));
        assertTrue(promptAtSession(4));
        assertFalse(promptAtSession(5));
        assertTrue(promptAtSession(6));
        assertFalse(promptAtSession(14));
        assertTrue(promptAtSession(15));
        assertFalse(promptAtSession(16));
        assertTrue(promptAtSession(30));
    }

    @Test
    @Config(qualifiers = "ja-w360dp-h900dp")
    public void upgradePromptSkipsUnlistedLanguages() throws Exception {
        // Locale.setDefault is process-wide, so finally restores US for later tests. With
        // Japanese, no dialog may appear and the counter must stay at 0.
        Locale.setDefault(Locale.JAPANESE);
        try {
            Host.start();
            assertNull(latest());
            assertEquals(0, Host.number("SELECT VALOR FROM LITE_SESION"));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void upgradePromptSkipsShortScreens() throws Exception {
        // Default qualifiers give a shorter screen, where no dialog may appear and the counter
        // must stay at 0.
        Host.start();
        assertNull(latest());
        assertEquals(0, Host.number("SELECT VALOR FROM LITE_SESION"));
    }

    /** An older Note.db: the notes table as it stood, the other tables as onCreate makes them. */
    private static void oldDatabase(int version, String noteColumns) {
        // Writes Note.db directly rather than through DatabaseHelper's open, so the stored version
        // is the one passed in.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Note.db"), null);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).onCreate(db);
        // onCreate builds the current tables. LITE_NOTE is then replaced by the older layout with
        // SKIN and IDSYNC plus noteColumns.
        db.execSQL("DROP TABLE LITE_NOTE");
        db.execSQL("CREATE TABLE LITE_NOTE(ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME text,TEXTO text,ICO int,SKIN int,"
                + "COLOR int,VISIBLE int,MYORDEN int,IDSYNC int" + noteColumns + ")");
        ContentValues note = new ContentValues();
        note.put("NAME", "kept");
        note.put("TEXTO", "from before");
        note.put("ICO", 2);
        note.put("COLOR", 1);
        note.put("VISIBLE", 1);
        note.put("MYORDEN", 1);
        db.insert("LITE_NOTE", null, note);
        // Nonzero values in LITE_FORMAT, LITE_PROMO and LITE_SESION let assertUpgraded see the
        // upgrade reset them.
        db.execSQL("UPDATE LITE_FORMAT SET VALOR=1");
        db.execSQL("UPDATE LITE_PROMO SET VALOR=DATE()");
        db.execSQL("UPDATE LITE_SESION SET VALOR=9");
        // Setting the version and closing the file leaves it for the helper's next open, where
        // SQLiteOpenHelper compares this version with its own.
        db.setVersion(version);
        db.close();
    }

    private static void assertUpgraded() throws Exception {
        // The first Host.number opens the file through DatabaseHelper, so the upgrade runs before
        // the query. The note must survive with ALARMA and EVENTO NULL, and the board must show
        // it.
        assertEquals(0, Host.number("SELECT VALOR FROM LITE_SESION"));
        assertEquals(0, Host.number("SELECT SUM(VALOR) FROM LITE_FORMAT"));
        assertEquals(4, Host.number("SELECT COUNT(*) FROM LITE_FORMAT"));
        assertEquals(0, Host.number("SELECT VALOR FROM LITE_PROMO WHERE ID=1"));
        assertEquals(1, Host.number("SELECT COUNT(*) FROM LITE_NOTE WHERE NAME='kept' AND ALARMA IS NULL AND EVENTO IS NULL"));
        Host.start();
        assertEquals(Arrays.asList("New note", "kept"), Host.titles());
    }

    @Test
    public void upgradeFromBelowFiftyAddsTheColumnsAndKeepsTheNotes() throws Exception {
        oldDatabase(40, "");
        assertUpgraded();
        // From below 50, LITE_NOTE also gains DATE, which must hold a positive value for the
        // existing row.
        assertEquals(1, Host.number("SELECT DATE > 0 FROM LITE_NOTE"));
    }

    @Test
    public void upgradeFromFiftyToFiftyNineKeepsTheNotes() throws Exception {
        // The same checks hold when DATE, EVENTO and ALARMA already exist.
        oldDatabase(55, ",DATE DATETIME DEFAULT CURRENT_TIMESTAMP,EVENTO long,ALARMA int");
        assertUpgraded();
    }
}
