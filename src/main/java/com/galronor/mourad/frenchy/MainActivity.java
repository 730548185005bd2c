/*
 * Hosts every screen of the app in one container, switched through the options menu. In onCreate
 * it turns the billing object's owned-subscription list into the text "true" or "false", and
 * showFragment passes that flag to each fragment through its arguments. Each screen is one
 * fragment instance kept for the activity's lifetime, so reopening a screen shows the same object
 * again. Screens are swapped without a back stack, so onBackPressed picks the way back from
 * whichever fragment is currently shown.
 */
package com.galronor.mourad.frenchy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galronor.mourad.frenchy.ui.dashboard.DashboardFragment;
import com.galronor.mourad.frenchy.ui.home.HomeFragment;
import com.galronor.mourad.frenchy.ui.notifications.NotificationsFragment;

import c.b.a.a.a.c_2;

/**
 * Hosts the screens, one instance of each, shown again when opened again.
 */
public class MainActivity extends AppCompatActivity implements
        CardListFragment.OnFragmentInteractionListener,
        CorrectorFragment.OnFragmentInteractionListener,
        HelpFragment.HelpFragmentListener,
        NumberToLettersFragment.NumberFragmentListener {

    /**
     * Kept as text because it travels in the Bundle under the key "isProVersion"; it must be set
     * before the first showFragment call.
     */
    private String isProVersion;
    /**
     * Built once with the activity, so each screen keeps its fields between visits instead of
     * starting afresh.
     */
    private final Fragment cardFragment = new CardListFragment();
    private final Fragment correctorFragment = new CorrectorFragment();
    private final Fragment numberFragment = new NumberToLettersFragment();
    private final Fragment helpFragment = new HelpFragment();
    private final Fragment homeFragment = new HomeFragment();
    private final Fragment dashboardFragment = new DashboardFragment();
    private final Fragment notificationsFragment = new NotificationsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Pro version is an owned subscription
        c_2 billingProcessor = new c_2(this, null, null, null);
        // Becomes "true" when the collection returned by e() has at least one entry and "false"
        // when it is empty; it runs before showCardFragment so the first screen already gets the
        // right value.
        isProVersion = String.valueOf(!billingProcessor.e().isEmpty());
        billingProcessor.g();
        showCardFragment();
    }

    private void showFragment(Fragment fragment) {
        // The flag is attached only when a fragment has no arguments yet, so each instance gets it
        // on its first showing and keeps that value afterwards.
        if (fragment.getArguments() == null) {
            Bundle arguments = new Bundle();
            arguments.putString("isProVersion", isProVersion);
            fragment.setArguments(arguments);
        }
        // replace() without addToBackStack keeps no history of screens, and the commit runs after
        // this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    public void showCardFragment() {
        showFragment(cardFragment);
    }

    /**
     * The View parameter fits the signature of a click handler set in a layout; it is not read.
     */
    public void callCorrectorFragment(View v) {
        showFragment(correctorFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notes:
                showCardFragment();
                return true;
            case R.id.menu_corrector:
                showFragment(correctorFragment);
                return true;
            case R.id.menu_number:
                showFragment(numberFragment);
                return true;
            case R.id.menu_conjugation:
                showFragment(helpFragment);
                return true;
            case R.id.menu_home:
                showFragment(homeFragment);
                return true;
            case R.id.menu_dashboard:
                showFragment(dashboardFragment);
                return true;
            case R.id.menu_notifications:
                showFragment(notificationsFragment);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Null before the first commit has run; that case falls to the last branch and shows the
        // notes.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof HelpFragment) {
            HelpFragment help = (HelpFragment) current;
            if (help.canGoBackInWeb()) {
                help.goBackInWeb();
            } else {
                help.openMainActivity();
            }
        } else if (current instanceof CorrectorFragment) {
            ((CorrectorFragment) current).closeFragment();
        } else if (current instanceof CardListFragment) {
            // Only the notes screen reaches the default behaviour, which finishes the activity
            // because there is no back stack.
            super.onBackPressed();
        } else {
            showCardFragment();
        }
    }
}
