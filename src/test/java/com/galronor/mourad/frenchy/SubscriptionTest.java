/*
 * Tests the Pro subscription: the offers screen reached from the buy-Pro link, how an owned
 * subscription changes the app, and the promotion dialog that follows the corrector page. Billing
 * state is set through the static sets c_2.ownedSubscriptions and c_2.paidProducts, which are
 * emptied after each test so that one test's purchases never reach the next. Timed steps are
 * driven by advancing the paused main looper.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import c.b.a.a.a.c_2;
import core.fonts.util.FontHelper;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private static final String SIX = "frenchy_subscription_six_months";
    private static final String YEAR = "frenchy_subscribtion_one_year_id";

    @After
    public void clearStandIn() {
        c_2.ownedSubscriptions.clear();
        c_2.paidProducts.clear();
    }

    /**
     * Reads a private field declared on class c itself, so c must be the declaring class and not a
     * subclass.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Advances the main looper's clock by this many seconds and runs every task that falls due,
     * which reaches delays such as the promotion's 40 seconds.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(BuillingActivity b, int id) {
        return ((TextView) b.findViewById(id)).getText().toString();
    }

    /**
     * The price and period must form one text, with a green colour and a 1.1 size change that
     * start at the first character and end where the price ends: for "4,99 €" both end at 6, so
     * "/1 Mois" stays plain.
     */
    private static void assertPrice(BuillingActivity b, int id, String price, String period) {
        Spanned shown = (Spanned) ((TextView) b.findViewById(id)).getText();
        assertEquals(price + period, shown.toString());
        ForegroundColorSpan green = shown.getSpans(0, 1, ForegroundColorSpan.class)[0];
        RelativeSizeSpan size = shown.getSpans(0, 1, RelativeSizeSpan.class)[0];
        assertEquals(b.getResources().getColor(R.color.text_green), green.getForegroundColor());
        assertEquals(1.1f, size.getSizeChange(), 0f);
        assertEquals(price.length(), shown.getSpanEnd(green));
        assertEquals(price.length(), shown.getSpanEnd(size));
    }

    private static MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Opens the corrector and calls onPageFinished by hand, since the Robolectric WebView never
     * finishes a page by itself; this starts the promotion timer.
     */
    private static WebView finishCorrectorPage(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_corrector);
        idle(0);
        WebView page = main.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.scribens.fr");
        return page;
    }

    @Test
    public void buyProLinkOpensTheOffersUnpaidAndErrorsShowAsMeant() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.textBuyPro).performClick();
        ActivityController<BuillingActivity> controller = Robolectric.buildActivity(
                BuillingActivity.class, shadowOf(main).getNextStartedActivity()).create();
        BuillingActivity b = controller.get();
        b.findViewById(R.id.payBtnOneMonth).performClick();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());

        controller.start().postCreate(null).resume().visible();
        idle(0);
        assertEquals("onPurchaseHistoryRestored", ShadowToast.getTextOfLatestToast());
        assertPrice(b, R.id.priceTextOneMonth, "4,99 €", "/1 Mois");
        assertPrice(b, R.id.priceTextSixMonths, "24,99 €", "/6 Mois");
        assertPrice(b, R.id.priceTextOneYear, "39,99 €", "/12 Mois");
        for (int id : new int[]{R.id.textOneMonth, R.id.textSixMonth, R.id.textOneYear}) {
            assertSame(FontHelper.getTextTypeface(b), ((TextView) b.findViewById(id)).getTypeface());
        }
        b.findViewById(R.id.payBtnOneMonth).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Acheter", text(b, R.id.payBtnOneMonth));

        // The handler is read through two private fields because neither the billing screen nor
        // c_2 exposes it.
        c_2.c_3 handler = (c_2.c_3) field(field(b, BuillingActivity.class, "billingProcessor"),
                c_2.class, "handler");
        handler.a(3, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        handler.a(2, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("vous n'êtes pas connecté à internet", shadowOf(dialog).getMessage());
        b.a(1, null);
        // The same dialog still being the latest shows that the call with 1 opened none.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        b.a(2, null);
        assertEquals("Veuillez réessayer plus tard!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The home item must be handled, and the declared parent must be MainActivity.
        assertTrue(shadowOf(b).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(b).getComponent().getClassName());
    }

    @Test
    public void anOwnedSubscriptionMakesTheProVersion() throws Exception {
        c_2.ownedSubscriptions.add(YEAR);
        MainActivity main = main();
        assertEquals("Frenchy Pro", main.getSupportActionBar().getTitle());
        assertEquals("", ((TextView) main.findViewById(R.id.textBuyPro)).getText().toString());
        CardListFragment notes = (CardListFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNull(field(notes, CardListFragment.class, "exitInterstitialAd"));
        assertNull(field(field(notes, CardListFragment.class, "interstitialAd"),
                com.google.android.gms.ads.InterstitialAd.class, "adUnitId"));
        finishCorrectorPage(main);
        idle(40);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        BuillingActivity b = Robolectric.setupActivity(BuillingActivity.class);
        assertEquals("Activé", text(b, R.id.payBtnOneYear));
        assertEquals(b.getResources().getColor(R.color.gray),
                ((TextView) b.findViewById(R.id.payBtnOneYear)).getCurrentTextColor());
        assertEquals("Acheter", text(b, R.id.payBtnSixMonths));
        c_2.paidProducts.add(SIX);
        b.findViewById(R.id.payBtnSixMonths).performClick();
        assertEquals("Merci pour votre abonnement",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Today plus the given number of days in the yyyy/MM/dd form that "notificationDate" is
     * compared with.
     */
    private static String daysAhead(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy/MM/dd").format(cal.getTime());
    }

    @Test
    public void promotionShowsFortySecondsAfterThePageWhenDue() {
        MainActivity main = main();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        WebView page = finishCorrectorPage(main);
        idle(39);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Acheter la version Pro", shadowOf(first).getTitle());
        assertEquals(daysAhead(10), prefs.getString("notificationDate", null));
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(first.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.scribens.fr");
        idle(40);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

        // Setting the date to yesterday makes the promotion due again without waiting ten days.
        prefs.edit().putString("notificationDate", daysAhead(-1)).commit();
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.scribens.fr");
        idle(40);
        AlertDialog due = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, due);
        assertEquals(daysAhead(15), prefs.getString("notificationDate", null));
        due.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(BuillingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
