/*
 * Sets reminders through the open note's event dialog, fires the reminder service and the boot
 * broadcast, and drives the home-screen widget provider. Results are checked in LITE_NOTE and
 * LITE_WIDGET, in Robolectric's alarm, notification and widget shadows, and in Inicio's views.
 * armedAt reads the next alarm the app scheduled, so the reminder tests can check that only the
 * earliest pending reminder is armed. The widget test sends the provider's own button actions and
 * reads back the views rendered for the widget id.
 */
package notepad.memocool.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import notepad.memocool.free.widget.WidGetReal;
import service.memocool.NotifyService;

/** Reminders, their alarm chain and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class ReminderWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager; it keeps the alarms the app sets, which armedAt reads.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** From the open note, the event button and Set at the given time. */
    private static Calendar setReminder(int year, int hour) {
        Host.tap(Inicio.btn_evento);
        // The date is set to month 2, which is March because Calendar months start at 0, and the
        // minute is always 30.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(year, 2, 4);
        ((TimePicker) dialog.findViewById(R.id.timePicker1)).setCurrentHour(hour);
        ((TimePicker) dialog.findViewById(R.id.timePicker1)).setCurrentMinute(30);
        Host.tap(dialog.findViewById(R.id.bt_crearevento));
        // Calendar.getInstance keeps the current milliseconds and set leaves them, so callers
        // compare the expected time in whole seconds (the /1000).
        Calendar c = Calendar.getInstance();
        c.set(year, 2, 4, hour, 30, 0);
        return c;
    }

    private long armedAt() {
        return alarms.getNextScheduledAlarm().getTriggerAtMs();
    }

    @Test
    public void reminderIsStoredShownAndArmed() throws Exception {
        Inicio inicio = Host.start();
        // Cell 0 opens a new, empty note; giving it a name lets the reminder save it.
        Host.tap(Host.cell(0));
        Inicio.et_viewnota_name.setText("dentist");
        Calendar c = setReminder(2031, 9);
        assertEquals(1, Host.number("SELECT ALARMA FROM LITE_NOTE WHERE NAME='dentist'"));
        assertEquals(c.getTimeInMillis() / 1000, Host.number("SELECT EVENTO/1000 FROM LITE_NOTE"));
        assertEquals(c.getTimeInMillis() / 1000, armedAt() / 1000);
        String date = Inicio.evento_nota.getText().toString();
        assertTrue(date.contains("9:30"));
        inicio.onBackPressed();
        Host.idle();
        // Back on the board, the note's cell shows the same reminder text as the note view.
        assertEquals(date, ((TextView) Host.cell(1).findViewById(R.id.evento_nota)).getText().toString());
    }

    @Test
    public void eventButtonOnAnEmptyNoteOnlyAsks() throws Exception {
        Host.start();
        Host.tap(Host.cell(0));
        Host.tap(Inicio.btn_evento);
        assertEquals("Write something first", Host.toast());
        // No row is created, so the attempt does not save the empty note.
        assertEquals(0, Host.number("SELECT COUNT(*) FROM LITE_NOTE"));
    }

    @Test
    public void onlyTheEarliestReminderIsArmedAndDeletingClearsIt() throws Exception {
        Inicio inicio = Host.start();
        Host.newNote(inicio, "late", "l");
        Host.newNote(inicio, "early", "e");
        Host.tap(Host.cell(2));
        // The 2032 reminder is set first; setting the 2031 one afterwards must replace it as the
        // armed alarm.
        setReminder(2032, 10);
        inicio.onBackPressed();
        Host.tap(Host.cell(1));
        Calendar early = setReminder(2031, 8);
        assertEquals(early.getTimeInMillis() / 1000, armedAt() / 1000);
        Host.tap(Inicio.btn_evento);
        Button delete = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_borrarevento);
        // The delete button is enabled because the open note now has a reminder.
        assertTrue(delete.isEnabled());
        Host.tap(delete);
        assertEquals(0, Host.number("SELECT ALARMA FROM LITE_NOTE WHERE NAME='early'"));
        assertEquals("", Inicio.evento_nota.getText().toString());
        // With the earlier reminder removed, the alarm falls back to the 2032 one.
        assertEquals(2032, yearOf(armedAt()));
    }

    private static int yearOf(long millis) {
        // Reads the year in the default time zone, the same zone setReminder's Calendar used.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    private static void reminders() {
        // Rows are written straight into LITE_NOTE, both with ALARMA 1; 'later' is inserted first
        // but 'sooner' has the smaller EVENTO, so the app must choose by time, not by row order.
        Host.db().execSQL("INSERT INTO LITE_NOTE(NAME,TEXTO,ICO,COLOR,VISIBLE,MYORDEN,ALARMA,EVENTO) VALUES"
                + " ('later','l',0,0,1,1,1,1990000000000),('sooner','s',0,0,1,2,1,1900000000000)");
    }

    @Test
    public void firingPostsTheReminderClearsItArmsTheNextAndOpensTheNote() throws Exception {
        reminders();
        // Runs the service as the alarm would, with flags 0 and start id 1.
        Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Reminder", shadowOf(notification).getContentTitle().toString());
        assertEquals("sooner", shadowOf(notification).getContentText().toString());
        // Pins the raw resource id, so the sound URI below, built from the package name and that
        // id, can be compared as a fixed string.
        assertEquals(2131099651, R.raw.recordatorio);
        assertEquals("android.resource://notepad.memocool.free/2131099651", notification.sound.toString());
        assertEquals(0, Host.number("SELECT ALARMA FROM LITE_NOTE WHERE NAME='sooner'"));
        // After 'sooner' fires and is cleared, the next alarm is 'later', at its exact EVENTO.
        assertEquals(1990000000000L, armedAt());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Starting Inicio with the notification's saved intent opens the reminded note.
        Host.start(tap);
        assertEquals(View.VISIBLE, Inicio.Relative_viewnota.getVisibility());
        assertEquals("sooner", Inicio.et_viewnota_name.getText().toString());
    }

    @Test
    public void bootReArmsTheEarliestReminder() {
        reminders();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle();
        assertEquals(1900000000000L, armedAt());
        // The boot path must leave no service bound to the application.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * What the widget's next ("1") and prev ("2") buttons send. Robolectric keeps the Intent
     * object the two PendingIntents share rather than a copy, so it is sent here as a device would.
     */
    private void press(int widgetId, String action) {
        // An explicit intent to the provider, with the widget id in "WId"; idling lets the
        // receiver run before the views are read.
        app.sendBroadcast(new Intent(app, WidGetReal.class).setAction(action).putExtra("WId", widgetId));
        Host.idle();
    }

    @Test
    public void widgetStepsThroughTheNotesAndFallsBackToThePlaceholder() throws Exception {
        Inicio inicio = Host.start();
        Host.newNote(inicio, "second", "2");
        Host.newNote(inicio, "first", "1");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidGetReal.class, R.layout.widget1);
        // A new widget gets a LITE_WIDGET row with IDNOTE 0, which is shown as the "Notes"
        // placeholder at position 0.
        assertEquals(1, Host.number("SELECT COUNT(*) FROM LITE_WIDGET WHERE IDNOTE=0 AND IDWIDGET=" + id));
        View widget = widgets.getViewFor(id);
        assertEquals("Notes", text(widget, R.id.wg_name));
        assertEquals("0/2", text(widget, R.id.tv_contador));
        press(id, "1");
        widget = widgets.getViewFor(id);
        assertEquals("first", text(widget, R.id.wg_name));
        assertEquals("1/2", text(widget, R.id.tv_contador));
        // Next stops at the last note: from 1/2, two presses give 2/2, not a wrap to the
        // placeholder or to the first note.
        press(id, "1");
        press(id, "1");
        widget = widgets.getViewFor(id);
        assertEquals("second", text(widget, R.id.wg_name));
        assertEquals("2/2", text(widget, R.id.tv_contador));
        Host.tap(widget.findViewById(R.id.Relative_widget_captura));
        assertEquals(Host.number("SELECT ID FROM LITE_NOTE WHERE NAME='second'"),
                shadowOf(app).getNextStartedActivity().getIntExtra("ID", -1));
        // Prev steps back one note at a time, 2/2 to 1/2, then to the placeholder.
        press(id, "2");
        press(id, "2");
        assertEquals("Notes", text(widgets.getViewFor(id), R.id.wg_name));

        press(id, "1");
        Host.tap(Host.cell(1));
        Host.tap(Inicio.btn_view_borrar);
        // The widget is read after a fresh Inicio is set up and paused; it then counts one note
        // and shows the placeholder.
        Robolectric.buildActivity(Inicio.class).setup().pause();
        assertEquals("Notes", text(widgets.getViewFor(id), R.id.wg_name));
        assertEquals("0/1", text(widgets.getViewFor(id), R.id.tv_contador));

        Intent removed = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
        removed.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The deletion broadcast is handed straight to a new provider instance, which removes the
        // widget's LITE_WIDGET row.
        new WidGetReal().onReceive(app, removed);
        assertEquals(0, Host.number("SELECT COUNT(*) FROM LITE_WIDGET"));
    }
}
