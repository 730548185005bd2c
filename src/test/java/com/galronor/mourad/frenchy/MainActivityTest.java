/*
 * Checks the first screen after launch: the notes fragment, the non-Pro title, the empty-notes
 * view and an underlined buy-Pro link.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheNotesScreenWithTheEmptyViewAndTheBuyProLink() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CardListFragment);
        assertEquals("...Frenchy", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_no_notes).getVisibility());
        TextView buyPro = activity.findViewById(R.id.textBuyPro);
        assertEquals(activity.getString(R.string.frenchy_builling_text), buyPro.getText().toString());
        // The link counts as underlined when the UNDERLINE_TEXT_FLAG bit is set among the paint
        // flags.
        assertTrue((buyPro.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
    }
}
