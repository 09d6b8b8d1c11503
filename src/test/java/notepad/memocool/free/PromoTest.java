/*
 * Drives the app's promo code dialog, promo banner and ad view through Host against the local
 * promo server, and checks the results in the app's SQLite tables, toasts and views. Server
 * answers arrive on a background task, so tests that depend on one poll with await before
 * asserting. The promotion switch is the JVM property promo.running, which the server reads on
 * each request, and the @After method clears it so no test inherits it.
 */
package notepad.memocool.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The promo code, the promo banner and the ads, against the promo server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @After
    public void noPromotion() {
        // Clearing is enough: Boolean.getBoolean reads an unset property as false.
        System.clearProperty("promo.running");
    }

    /** Idles the main looper until the background task's result shows. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds, each idling the main looper so that
        // results posted from the background task run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Host.idle();
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    private static RoboMenu preparedMenu(Inicio inicio) {
        RoboMenu menu = new RoboMenu(inicio);
        inicio.onCreateOptionsMenu(menu);
        // Prepare runs after create, so the asserts see the items as the app leaves them; an item
        // that was removed gives null from findItem.
        inicio.onPrepareOptionsMenu(menu);
        return menu;
    }

    /**
     * Call before Host.start, since the promo page URL takes its status parameter from the
     * clipboard.
     */
    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", text));
    }

    @Test
    public void promoCodeIsCheckedAndRefused() throws Exception {
        Host.start();
        Host.menu("Promo code");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_promo)).setText(" FREE2026 ");
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnenviarcodigo));
        assertEquals("FREE2026", Inicio.code);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid CODE", Host.toast());
        // ID 2 of LITE_FORMAT is the paid flag (see the last test); a refused code leaves it at 0.
        assertEquals(0, Host.number("SELECT VALOR FROM LITE_FORMAT WHERE ID=2"));
    }

    @Test
    public void runningPromotionShowsTheBannerOnceADay() throws Exception {
        System.setProperty("promo.running", "true");
        copy("https://twitter.com/x");
        Inicio inicio = Host.start();
        await(() -> Inicio.promoRelati.getVisibility() == View.VISIBLE);
        // Showing the banner sets LITE_FORMAT ID 1 to 1, and VALOR=DATE() gives 1 only when
        // LITE_PROMO holds today's date.
        assertEquals(1, Host.number("SELECT VALOR FROM LITE_FORMAT WHERE ID=1"));
        assertEquals(1, Host.number("SELECT VALOR=DATE() FROM LITE_PROMO"));
        Host.tap(Inicio.promoImg);
        assertEquals(View.VISIBLE, Inicio.promoWeb.getVisibility());
        assertEquals("https://promo.example/memocool/?status=https%3A%2F%2Ftwitter.com%2Fx",
                shadowOf(Inicio.promoWeb).getLastLoadedUrl());
        // With a note opened under the page, one back press closes only the promo page and leaves
        // the note view up.
        Host.tap(Host.cell(0));
        inicio.onBackPressed();
        assertEquals(View.GONE, Inicio.promoWeb.getVisibility());
        assertEquals(View.VISIBLE, Inicio.Relative_viewnota.getVisibility());
        Host.tap(Inicio.promo_close);
        assertEquals(View.GONE, Inicio.promoRelati.getVisibility());
    }

    @Test
    public void promoPageGetsNoClipboardTextWithoutATwitterLink() throws Exception {
        System.setProperty("promo.running", "true");
        copy("my password");
        Host.start();
        await(() -> Inicio.promoRelati.getVisibility() == View.VISIBLE);
        Host.tap(Inicio.promoImg);
        // Clipboard text that is not a Twitter link is not sent, so status stays empty.
        assertEquals("https://promo.example/memocool/?status=", shadowOf(Inicio.promoWeb).getLastLoadedUrl());
    }

    @Test
    public void noPromotionKeepsTheBannerHidden() throws Exception {
        Host.start();
        // Waits until the day's check is recorded, then lets any late result land before asserting
        // that the banner stayed hidden.
        await(() -> Host.number("SELECT VALOR=DATE() FROM LITE_PROMO") == 1);
        Thread.sleep(300);
        Host.idle();
        assertEquals(View.GONE, Inicio.promoRelati.getVisibility());
        assertEquals(0, Host.number("SELECT VALOR FROM LITE_FORMAT WHERE ID=1"));
    }

    @Test
    public void adsOnRequestsTheBannerAd() throws Exception {
        Inicio inicio = Host.start();
        assertEquals(View.VISIBLE, inicio.adView.getVisibility());
        // AdView's isLoading reports that loadAd was called, so true means the app requested a
        // banner ad.
        assertTrue(inicio.adView.isLoading());
        RoboMenu menu = preparedMenu(inicio);
        assertNotNull(menu.findItem(R.id.menuUpgrade));
        assertNotNull(menu.findItem(R.id.menuPromo));
    }

    @Test
    public void paidHidesTheAdsUpgradeAndPromoCode() throws Exception {
        // Set before start so that the app reads the paid state on launch.
        Host.db().execSQL("UPDATE LITE_FORMAT SET VALOR=1 WHERE ID=2");
        Inicio inicio = Host.start();
        // A paid start shows the tutorial dialog and sets LITE_FORMAT ID 4 to 1.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tuto_ok));
        assertEquals(1, Host.number("SELECT VALOR FROM LITE_FORMAT WHERE ID=4"));
        assertEquals(View.GONE, inicio.adView.getVisibility());
        assertFalse(inicio.adView.isLoading());
        RoboMenu menu = preparedMenu(inicio);
        assertNull(menu.findItem(R.id.menuUpgrade));
        assertNull(menu.findItem(R.id.menuPromo));
        assertNotNull(menu.findItem(R.id.menuSetting));
    }
}
