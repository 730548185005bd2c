/*
 * Tests the notes list: newest first, long notes shortened until tapped, and the copy, share and
 * delete actions with their toast, snackbar and empty view. card() and text() are also used by
 * CorrectorTest to read the list after the corrector saves a note.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * 300 is the longest text shown whole and 301 the shortest that is cut, so these two lengths
     * sit on each side of the rule.
     */
    private static final String A300 = "a".repeat(300), B301 = "b".repeat(301);

    static View card(MainActivity a, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // A RecyclerView creates its child views only during layout, so measuring it and laying it
        // out in a 1000 by 3000 box gives getChildAt something to return; it returns null when
        // there are fewer than i + 1 cards.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(i);
    }

    static String text(View card) {
        return ((TextView) card.findViewById(R.id.note_body)).getText().toString();
    }

    @Test
    public void listsNewestFirstShortensLongNotesAndTapsToggleTheWholeText() {
        NoteDatabaseHelper db = new NoteDatabaseHelper(RuntimeEnvironment.getApplication());
        db.addNote(new Note(A300));
        db.addNote(new Note(B301));
        MainActivity a = Robolectric.setupActivity(MainActivity.class);

        View newest = card(a, 0);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount());
        assertEquals(B301.substring(0, 200), text(newest));
        assertEquals(A300, text(card(a, 1)));
        newest.findViewById(R.id.note_body_layout).performClick();
        assertEquals(B301, text(newest));
        newest.findViewById(R.id.note_body_layout).performClick();
        assertEquals(B301.substring(0, 200), text(newest));
    }

    @Test
    public void copySharesAndDeletesTheFullNoteThenShowsTheEmptyView() {
        NoteDatabaseHelper db = new NoteDatabaseHelper(RuntimeEnvironment.getApplication());
        db.addNote(new Note("court"));
        db.addNote(new Note(B301));
        MainActivity a = Robolectric.setupActivity(MainActivity.class);

        card(a, 0).findViewById(R.id.copy_action).performClick();
        ClipboardManager clip = a.getSystemService(ClipboardManager.class);
        assertEquals(B301, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copier", ShadowToast.getTextOfLatestToast());
        card(a, 0).findViewById(R.id.share_action).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(B301, send.getStringExtra(Intent.EXTRA_TEXT));

        View leaving = card(a, 0);
        leaving.findViewById(R.id.del_action).performClick();
        // taps on the card while it leaves do nothing
        leaving.findViewById(R.id.del_action).performClick();
        leaving.findViewById(R.id.copy_action).performClick();
        assertEquals("court", text(card(a, 0)));
        assertEquals(1, db.getAllNotes().size());
        assertEquals("Texte supprimer", ((TextView) a.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.empty_no_notes).getVisibility());
        card(a, 0).findViewById(R.id.del_action).performClick();
        assertEquals(0, db.getAllNotes().size());
        // Null because no card is laid out once the list is empty.
        assertEquals(null, card(a, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_no_notes).getVisibility());
    }
}
