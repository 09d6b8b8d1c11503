package notepad.memocool.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScheduleService.class),
                Robolectric.buildService(ScheduleService.class).create().get().onBind(null));
        Inicio.archivos = false;
        Inicio.promoOn = false;
        ActivityController<Inicio> controller = Robolectric.buildActivity(Inicio.class, intent).setup();
        idle();
        return controller;
    }

    public static Inicio start() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), Inicio.class)).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the board's cards, in order. */
    public static List<String> titles() {
        List<String> titles = new ArrayList<String>();
        ViewGroupWalker.collect(Inicio.gv_mylist, titles);
        return titles;
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast)).getText().toString();
    }

    static class ViewGroupWalker {
        static void collect(View view, List<String> titles) {
            if (view.getId() == R.id.tv_name) {
                titles.add(((TextView) view).getText().toString());
            } else if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), titles);
                }
            }
        }
    }
}
