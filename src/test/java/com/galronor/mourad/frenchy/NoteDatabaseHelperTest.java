/*
 * Tests NoteDatabaseHelper's add, update and delete methods, its last id, and the 300-character
 * rule of Note.getShortText.
 */
package com.galronor.mourad.frenchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseHelperTest {

    /**
     * Joins each note as its id, its text and a semicolon, so the three first notes read
     * "1un;2DEUX;3trois;".
     */
    private static String texts(NoteDatabaseHelper db) {
        StringBuilder texts = new StringBuilder();
        for (Note note : db.getAllNotes()) {
            texts.append(note.getNumberAsString()).append(note.getText()).append(';');
        }
        return texts.toString();
    }

    @Test
    public void notesAreAddedUpdatedAndDeleted() {
        NoteDatabaseHelper db = new NoteDatabaseHelper(RuntimeEnvironment.getApplication());
        db.addNote(new Note("un"));
        db.addNote(new Note("deux"));
        db.addNote(new Note("trois"));
        assertEquals(3, db.getLastNoteId());
        // updateNote returns the number of rows changed, 1 for the existing id 2.
        assertEquals(1, db.updateNote(new Note(2, "DEUX")));
        assertEquals("1un;2DEUX;3trois;", texts(db));
        ArrayList<Note> notes = db.getAllNotes();
        db.deleteNote(notes.get(0));
        db.deleteNoteById(3);
        assertEquals("2DEUX;", texts(db));
        // After ids 1 and 3 are deleted, the last id is 2, so it follows the remaining rows rather
        // than a running counter.
        assertEquals(2, db.getLastNoteId());
        // No close-guard error about a Cursor means every cursor the helper opened was closed.
        assertTrue(ShadowCloseGuard.getErrors().stream().noneMatch(e -> e.getMessage().contains("Cursor")));
    }

    @Test
    public void shortTextCutsOnlyPast300Characters() {
        // A char array starts filled with '\0', so the replace gives 300 'a's.
        String text = new String(new char[300]).replace('\0', 'a');
        assertEquals(text, new Note(text).getShortText());
        // 300 characters come back whole, but 301 are cut to the first 200.
        assertEquals(text.substring(0, 200), new Note(text + "b").getShortText());
    }
}
