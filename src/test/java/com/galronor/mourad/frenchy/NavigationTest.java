/*
 * Robolectric tests of MainActivity's menu and back handling, and of the conjugation screen's
 * WebView. open() clicks a menu item, and current() idles the main looper so the asynchronous
 * fragment commit has run before the container is read. Each screen is reached through the menu,
 * and back presses are sent straight to the activity.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galronor.mourad.frenchy.ui.dashboard.DashboardFragment;
import com.galronor.mourad.frenchy.ui.home.HomeFragment;
import com.galronor.mourad.frenchy.ui.notifications.NotificationsFragment;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * JUnit makes a new instance of this class for each test method, so every test starts with a
     * fresh activity on the notes screen.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Fragment open(int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        return current();
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensEachScreenAndBackReturnsToTheNotesThenLeaves() {
        assertTrue(open(R.id.menu_corrector) instanceof CorrectorFragment);
        activity.onBackPressed();
        assertTrue(current() instanceof CardListFragment);
        assertTrue(open(R.id.menu_number) instanceof NumberToLettersFragment);
        assertTrue(open(R.id.menu_notes) instanceof CardListFragment);
        assertTrue(open(R.id.menu_number) instanceof NumberToLettersFragment);
        activity.onBackPressed();
        assertTrue(current() instanceof CardListFragment);
        assertTrue(open(R.id.menu_home) instanceof HomeFragment);
        assertEquals("This is home fragment", text(R.id.text_home));
        assertTrue(open(R.id.menu_dashboard) instanceof DashboardFragment);
        assertEquals("This is dashboard fragment", text(R.id.text_dashboard));
        assertTrue(open(R.id.menu_notifications) instanceof NotificationsFragment);
        assertEquals("This is notifications fragment", text(R.id.text_notifications));
        activity.onBackPressed();
        assertTrue(current() instanceof CardListFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void conjugationPageKeepsLinksCleansPagesShowsTheBannerAndGoesBackInItsHistory()
            throws Exception {
        assertTrue(open(R.id.menu_conjugation) instanceof HelpFragment);
        WebView web = activity.findViewById(R.id.defWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://leconjugueur.lefigaro.fr/conjugaison/verbe/", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(web, "https://leconjugueur.lefigaro.fr/", null);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadow.getLastLoadedUrl().contains("megaban"));
        String link = "https://leconjugueur.lefigaro.fr/conjugaison/verbe/aller.html";
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        client.onPageFinished(web, link);
        assertTrue(shadow.getLastLoadedUrl().contains("megaban"));
        // Reads AdView's private field "request"; a non-null value is taken as proof that the
        // screen asked the banner for an ad.
        Field request = AdView.class.getDeclaredField("request");
        request.setAccessible(true);
        assertNotNull(request.get(activity.findViewById(R.id.adView)));

        // The shadow's canGoBack answer controls which branch MainActivity.onBackPressed takes for
        // this screen.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(current() instanceof HelpFragment);
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(current() instanceof CardListFragment);
    }
}
