/*
 * Static helpers shared by the Robolectric tests. start prepares what Inicio needs outside itself
 * (the promo server, media playback, the ScheduleService binding and static flags) and then builds
 * the activity. The other helpers act on the resulting screen or read state back from the views,
 * the latest toast or a fresh DatabaseHelper connection. Every action helper ends with idle, so
 * posted work has run before the caller asserts.
 */
package notepad.memocool.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.android.internal.view.menu.MenuView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import promo.PromoServer;
import service.memocool.ScheduleService;

/** The host's part under Robolectric: media, the service binding, the promo server stand-in. */
public class Host {

    public static ActivityController<Inicio> start(Intent intent) throws Exception {
        PromoServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, MediaPlayer needs info for each data source. Every source gets a 100
        // ms duration and no preparation delay, so sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Binding to ScheduleService hands over the binder of a service that was really created,
        // so the activity's binding connects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScheduleService.class),
                Robolectric.buildService(ScheduleService.class).create().get().onBind(null));
        // These statics outlive any one activity, so each start resets them before the new one is
        // built.
        Inicio.archivos = false;
        Inicio.promoOn = false;
        Inicio.grid = true;
        Inicio.idnota = 0;
        ExamplePagedDragDropGridAdapter.viendonota = false;
        // setup takes the activity through create, start, resume and becoming visible.
        ActivityController<Inicio> controller = Robolectric.buildActivity(Inicio.class, intent).setup();
        idle();
        return controller;
    }

    public static Inicio start() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), Inicio.class)).get();
    }

    public static void idle() {
        // Runs every task queued on the main looper, so work the app posted has finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the board's cards, in order. */
    public static List<String> titles() {
        List<String> titles = new ArrayList<String>();
        collect(Inicio.gv_mylist, titles);
        return titles;
    }

    /** The board's cell at index i. */
    public static View cell(int i) {
        // The board's only child is the grid, and its children are the cells.
        return ((ViewGroup) Inicio.gv_mylist.getChildAt(0)).getChildAt(i);
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the header's menu button, then the item with that title in the menu panel it opens. */
    public static void menu(String title) {
        // The menu opens in its own window outside the activity's view tree, so every root view
        // WindowManagerGlobal knows is searched.
        tap(Inicio.btn_menu);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View item = menuItem(windows.getRootView(name), title);
            if (item != null) {
                tap(item);
                return;
            }
        }
        throw new AssertionError("The menu did not open with " + title);
    }

    private static View menuItem(View view, String title) {
        // Only a shown item view whose title matches exactly counts. Otherwise children are
        // searched depth-first and the first match wins.
        if (view instanceof MenuView.ItemView && view.isShown()
                && title.equals(((MenuView.ItemView) view).getItemData().getTitle().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View item = menuItem(((ViewGroup) view).getChildAt(i), title);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Taps the new-note card, types a title and a text, then back. */
    public static void newNote(Inicio inicio, String title, String text) {
        // Relies on cell 0 being the new-note card; the back press saves the note and closes the
        // editor.
        tap(cell(0));
        Inicio.et_viewnota_name.setText(title);
        Inicio.et_viewnota_texto.setText(text);
        inicio.onBackPressed();
        idle();
    }

    public static SQLiteDatabase db() {
        // Opens a new helper and connection on each call, which callers such as number close.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** The first column of the first row of a query, as an int. */
    public static int number(String sql) {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery(sql, null);
        // Returns -1 when the query yields no row.
        int n = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        db.close();
        return n;
    }

    public static String toast() {
        // Toasts use a custom layout, so the text is read from its tx_toast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast)).getText().toString();
    }

    private static void collect(View view, List<String> titles) {
        // The walk is depth-first, so titles come in child order, which is cell order. A tv_name
        // view ends the descent into that branch.
        if (view.getId() == R.id.tv_name) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
