/*
 * Tests the number-to-letters screen against NumberSiteServer, which is started once for the whole
 * class. Before each test the screen is opened from the menu. Each test covers one case:
 * converting with and without euros, copying and sharing the last result, clearing on an empty
 * number, or showing only the connection dialog when offline.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import numbersite.NumberSiteServer;

@RunWith(RobolectricTestRunner.class)
public class NumberToLettersTest {
    private MainActivity activity;
    private BottomNavigationView bottomBar;

    @BeforeClass
    public static void startNumberSite() throws Exception {
        // Started in @BeforeClass so that one server serves every test in this class.
        NumberSiteServer.start();
    }

    @Before
    public void openNumberScreen() {
        // the fetch runs at once, so that the page is there when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menu_number);
        shadowOf(Looper.getMainLooper()).idle();
        bottomBar = activity.findViewById(R.id.numberBottomBar);
    }

    /**
     * The progress bar must be hidden after idling, which shows that the fetch has ended before
     * the letters are read.
     */
    private String convert(String number, boolean euros) {
        ((EditText) activity.findViewById(R.id.numberText)).setText(number);
        ((CheckBox) activity.findViewById(R.id.euroCheck)).setChecked(euros);
        bottomBar.setSelectedItemId(R.id.btn_convert);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
        return ((TextView) activity.findViewById(R.id.letterNumber)).getText().toString();
    }

    @Test
    public void convertsCopiesAndSharesTheLetters() {
        // The euro box changes the wording of the same input: "12.5" reads with euros and centimes
        // when checked and with "virgule" when not.
        assertEquals("douze euros et cinquante centimes", convert("12.5", true));
        assertEquals("deux cent trois", convert("203", false));
        assertEquals("douze virgule cinq", convert("12.5", false));

        // Copy and share act on the last result shown, here the one for "12.5" without euros.
        bottomBar.setSelectedItemId(R.id.btn_copy_text);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("douze virgule cinq", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.frenchy_copy_text), ShadowToast.getTextOfLatestToast());

        bottomBar.setSelectedItemId(R.id.btn_share_text);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("douze virgule cinq", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyNumberIsNotFoundAndClearsTheLetters() {
        convert("7", false);
        // An empty input after a result must clear the letters to "".
        assertEquals("", convert("", false));
    }

    @Test
    public void withoutANetworkEachItemOnlyShowsTheDialog() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.numberText)).setText("12");
        for (int item : new int[] {R.id.btn_convert, R.id.btn_copy_text, R.id.btn_share_text}) {
            bottomBar.setSelectedItemId(item);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Problème de connexion Internet", shadowOf(dialog).getTitle().toString());
            // Closed so that the next item's dialog is the one read on the next pass.
            dialog.dismiss();
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.letterNumber)).getText().toString());
        assertNull(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
