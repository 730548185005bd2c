/*
 * Robolectric tests of the corrector screen, which is opened from the notes' new-note view or from
 * the menu. The Urls shadow records every URL given to loadUrl, so the tests can check which page
 * or javascript: call each action sends to the WebView. The tests cover the offline dialog, the
 * bottom bar's calls, the JavaScript bridge's copy, share, show and save methods, and the
 * WebViewClient's request filtering and link handling. The activity is created on the first open()
 * unless a test has already set it.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CorrectorTest.Urls.class)
public class CorrectorTest {
    /**
     * Start address of the corrector; the client test also builds the addresses of its resources
     * from it.
     */
    private static final String PAGE = "https://www.scribens.fr";

    @Implements(WebView.class)
    public static class Urls extends ShadowWebView {
        final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    private MainActivity a;

    /** 0: the notes' new-note view, else a menu item. */
    private <T> T open(int menuId) {
        if (a == null) {
            a = Robolectric.setupActivity(MainActivity.class);
        }
        if (menuId == 0) {
            a.findViewById(R.id.new_note).performClick();
        } else {
            shadowOf(a).clickMenuItem(menuId);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The unchecked cast lets a caller assign the result straight to CorrectorFragment; a
        // wrong type fails at that assignment.
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private WebView web() {
        return a.findViewById(R.id.webview);
    }

    private List<String> loaded() {
        return ((Urls) Shadow.extract(web())).loaded;
    }

    private CorrectorFragment.JsBridge bridge() {
        // Returns the object the fragment registered with addJavascriptInterface under this name,
        // or null if none was registered.
        return (CorrectorFragment.JsBridge) shadowOf(web()).getJavascriptInterface("CallToAnAndroidFunction");
    }

    private void bar(int itemId) {
        ((BottomNavigationView) a.findViewById(R.id.numberBottomBar)).setSelectedItemId(itemId);
    }

    /**
     * The proxy answers every call with the parsed Uri, which serves getUrl(); a method with
     * another return type would fail when the Uri is cast.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (p, m, args) -> Uri.parse(url));
    }

    @Test
    public void withoutNetworkShowsTheDialogAndLoadsNothingUntilOnline() {
        // Set here rather than in open() so that the network can be cut before the screen is first
        // shown.
        a = Robolectric.setupActivity(MainActivity.class);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // Saved before clearing so that the same connection can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open(0);
        assertEquals("Problème de connexion Internet",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clearing the latest dialog makes the next assertion prove that the bar item opened a new
        // one.
        ShadowAlertDialog.reset();
        bar(R.id.btn_copy);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, loaded().size());

        // Leaving and coming back with the network restored must load the page exactly once and
        // register the bridge.
        open(R.id.menu_notes);
        shadowOf(cm).setActiveNetworkInfo(network);
        open(R.id.menu_corrector);
        assertEquals(List.of(PAGE), loaded());
        assertNotNull(bridge());
    }

    @Test
    public void barItemsLoadTheirCallsAndAnAdIsAskedForAfterTheFirst() {
        CorrectorFragment f = open(0);
        int[] items = {R.id.btn_check, R.id.btn_copy, R.id.btn_share, R.id.btn_refresh, R.id.btn_save};
        String[] calls = {"$('#check').trigger('click')", "copyTextJS(", "shareTextJS(",
                "window.location.reload(true)", "saveNote("};
        for (int i = 0; i < items.length; i++) {
            // Captured before the tap: for the first item (check) the field must stay the same
            // object, and for each later item it must be a new one.
            Object ad = f.interstitialAd;
            // Emptied so that index 0 is the call made by this item.
            loaded().clear();
            bar(items[i]);
            assertTrue(calls[i], loaded().get(0).startsWith("javascript:") && loaded().get(0).contains(calls[i]));
            assertEquals(calls[i], i > 0, ad != f.interstitialAd);
        }
        // "firstrun" defaults to true here, so false proves the screen stored it.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(a).getBoolean("firstrun", true));
    }

    @Test
    public void theBridgeCopiesSharesAndSavesOneNoteAndSurvivesLeaving() {
        open(0);
        NoteDatabaseHelper db = new NoteDatabaseHelper(a);
        db.addNote(new Note("ancienne"));
        bridge().copyTextJS("<b>Bon</b>jour");
        assertEquals("Bonjour", a.getSystemService(ClipboardManager.class).getPrimaryClip()
                .getItemAt(0).getText().toString().trim());
        bridge().shareTextJS("<p>Salut</p>");
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Salut", send.getStringExtra(Intent.EXTRA_TEXT).trim());
        web().setVisibility(View.GONE);
        bridge().setVisible();
        // setVisible's work runs on the main thread, so the looper is idled before the visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web().getVisibility());
        assertEquals("Commencer a écrire", ShadowToast.getTextOfLatestToast());

        bridge().saveNote("<p>un</p>");
        bridge().saveNote("<p>deux</p>");
        // A history entry that differs from PAGE shows whether reopening reloads the start page or
        // keeps the current one.
        shadowOf(web()).pushEntryToHistory(PAGE + "/page");
        open(R.id.menu_notes);
        assertEquals("deux", NotesTest.text(NotesTest.card(a, 0)).trim());
        assertEquals(2, db.getAllNotes().size());
        NotesTest.card(a, 0).findViewById(R.id.del_action).performClick();

        open(R.id.menu_corrector);
        assertEquals(PAGE + "/page", web().getUrl());
        assertEquals(0, loaded().size());
        assertNotNull(shadowOf(web()).getWebViewClient());
        assertTrue(web().getSettings().getJavaScriptEnabled());
        // its note deleted in the list: saving writes it anew, an empty text removes only it
        bridge().saveNote("trois");
        assertEquals(2, db.getAllNotes().size());
        bridge().saveNote("");
        assertEquals(1, db.getAllNotes().size());
        assertEquals("ancienne", db.getAllNotes().get(0).getText());
    }

    @Test
    public void theClientFiltersRequestsServesJQueryAndSendsOtherLinksOut() throws Exception {
        open(0);
        WebViewClient client = shadowOf(web()).getWebViewClient();
        for (String url : new String[]{"https://ads.example.com/a.js", PAGE + "/img/logo.png"}) {
            assertEquals(url, 0, client.shouldInterceptRequest(web(), request(url)).getData().available());
        }
        assertNull(client.shouldInterceptRequest(web(), request(PAGE + "/js/app.js")));
        WebResourceResponse jquery = client.shouldInterceptRequest(web(), request(PAGE + "/js/jquery-1.10.2.min.js"));
        assertEquals("text/javascript", jquery.getMimeType());
        // Comparing the available byte counts checks that the response streams the asset file.
        assertEquals(a.getAssets().open("js/jquery_1_10_2_min.js").available(), jquery.getData().available());

        assertTrue(client.shouldOverrideUrlLoading(web(), request(PAGE + "/aide")));
        assertEquals(PAGE + "/aide", shadowOf(web()).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web(), request("https://example.com/x")));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());
    }
}
