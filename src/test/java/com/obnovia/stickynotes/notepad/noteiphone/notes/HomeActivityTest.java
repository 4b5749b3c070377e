/*
 * Drives the notes home screen and its editor under Robolectric, checking both the cards on screen
 * and the stored rows. Each test seeds notes through the shared AppTest helpers, starts
 * HomeActivity with the number of notes it seeded, then acts on a card, the add button, the editor
 * or the search field. Saving, deleting and searching finish after the action returns, so each
 * check that follows an action first waits with await until the home list or adapter has changed.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.ads.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.notes.ui.NoteSearchTask;
import entities.Note;

public class HomeActivityTest extends AppTest {

    /**
     * Throws NullPointerException if the card has no view with that id, and ClassCastException if
     * the view is not a TextView.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Types the query, waits for the search (a Timer thread) to hand its list to the adapter, and
     * returns the titles of the cards on screen, in grid order.
     */
    private static List<String> search(HomeActivity home, String query, int matches) {
        // The wait below compares references, so it ends as soon as the adapter holds any other
        // list object, even one holding the same notes.
        List<Note> shown = home.adapter.notes;
        ((TextView) home.findViewById(R.id.inputSearch)).setText(query);
        await(() -> home.adapter.notes != shown);
        assertEquals(matches, home.adapter.getItemCount());
        // With no matches there is no card 0 to reach the grid from, so an empty list is returned
        // instead of calling shownTitles.
        return matches == 0 ? Collections.emptyList() : shownTitles(home);
    }

    /** The titles of the cards on screen, in grid order. */
    private static List<String> shownTitles(HomeActivity home) {
        // The grid is reached through the first card's parent, so at least one card must be on
        // screen; only attached children are read, which are the cards the RecyclerView has bound.
        ViewGroup list = (ViewGroup) card(home, 0).getParent();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.displayTitle));
        return titles;
    }

    @Test
    public void startListsSavedNotesNewestFirst() {
        insertNote("Shopping", "milk, eggs", "#F4F5F7", null, null);
        // Trip is inserted second yet expected at index 0, so the list is newest first.
        insertNote("Trip", "", "#FFF4E0", null, "https://example.org/plan");
        // Confirms that Robolectric built the app's own Application subclass rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        HomeActivity home = startHome(2);
        View trip = card(home, 0);
        assertEquals("Trip", text(trip, R.id.displayTitle));
        // An empty note text hides the text line instead of showing it blank.
        assertEquals(View.GONE, trip.findViewById(R.id.displayNote).getVisibility());
        // The card shows only the host of the stored URL, without scheme or path.
        assertEquals("example.org", text(trip, R.id.displayURL));
        View shopping = card(home, 1);
        assertEquals("milk, eggs", text(shopping, R.id.displayNote));
        // A note with no URL hides the whole URL row, not just its text.
        assertEquals(View.GONE, shopping.findViewById(R.id.displayURLLayout).getVisibility());
    }

    @Test
    public void fabOpensEditorAndBackSavesTheNoteAtTheTop() {
        insertNote("Older", "first", "#F4F5F7", null, null);
        HomeActivity home = startHome(1);
        CreateNotesActivity editor = newNote(home);
        editor.titleInput.setText("Newer");
        editor.noteInput.setText("second");
        backToHome(home, editor);

        // The save lands after going back returns, so the list is read only once it holds two
        // notes.
        await(() -> home.notes.size() == 2);
        assertEquals("Newer", home.notes.get(0).title);
        assertEquals("Newer", text(card(home, 0), R.id.displayTitle));
        // Rows come in id order, so the new note gets id 2 while the list shows it first; its
        // colour, never set in the editor, comes out as #F4F5F7.
        assertEquals(Arrays.asList("1|Older|first|#F4F5F7|null", "2|Newer|second|#F4F5F7|null"), rows());
    }

    @Test
    public void anEmptyNoteIsNotSaved() {
        HomeActivity home = startHome(0);
        CreateNotesActivity editor = newNote(home);
        // A title of only spaces counts as empty, so going back must cancel rather than save.
        editor.titleInput.setText("   ");
        backToHome(home, editor);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        // The toolbar arrow closes an empty note too; with a title it saves.
        CreateNotesActivity second = newNote(home);
        ((androidx.appcompat.widget.Toolbar) second.findViewById(R.id.toolBar2)).getChildAt(0).performClick();
        assertTrue(second.isFinishing());
        assertEquals(Collections.emptyList(), rows());
        assertEquals(0, home.notes.size());
    }

    @Test
    public void tappingACardOpensItAndSavingReplacesIt() {
        insertNote("Plan", "draft", "#E7F4FA", null, "example.org");
        insertNote("Other", "note", "#F4F5F7", null, null);
        HomeActivity home = startHome(2);
        // Card 1 is Plan, the older of the two notes, since the list is newest first.
        card(home, 1).performClick();
        CreateNotesActivity editor = openEditor(home);
        assertEquals("Plan", editor.titleInput.getText().toString());
        assertEquals("draft", editor.noteInput.getText().toString());
        assertEquals("Edited 01 Jan", ((TextView) editor.findViewById(R.id.text_miscellaneous)).getText().toString());
        // A URL stored without a scheme is shown in the editor as stored.
        assertEquals("example.org", editor.displayUrl.getText().toString());

        editor.noteInput.setText("final");
        backToHome(home, editor);

        // The edited note stays at index 1 and its row keeps id 1, so saving an opened note
        // replaces it instead of adding a new one.
        await(() -> "final".equals(home.notes.get(1).noteText));
        assertEquals("final", text(card(home, 1), R.id.displayNote));
        assertEquals(Arrays.asList("1|Plan|final|#E7F4FA|example.org", "2|Other|note|#F4F5F7|null"), rows());
    }

    @Test
    public void deletingAnOpenedNoteRemovesItsRowAndCard() {
        insertNote("Keep", "this", "#F4F5F7", null, null);
        insertNote("Drop", "that", "#F4F5F7", null, null);
        HomeActivity home = startHome(2);
        // Card 0 is Drop, the newer note.
        card(home, 0).performClick();
        CreateNotesActivity editor = openEditor(home);
        View delete = editor.findViewById(R.id.deleteNoteLayout);
        // The delete option is visible for an opened note.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(editor.deleteDialog.isShowing());
        editor.deleteDialog.findViewById(R.id.textDeleteNote).performClick();
        returnToHome(home, editor);

        await(() -> home.notes.size() == 1);
        assertEquals("Keep", home.notes.get(0).title);
        // Only the row of the opened note goes; Keep keeps its id 1.
        assertEquals(Collections.singletonList("1|Keep|this|#F4F5F7|null"), rows());
    }

    @Test
    public void searchFiltersByTitleOrTextIgnoringCase() {
        insertNote("Shopping", "milk", "#F4F5F7", null, null);
        insertNote("Work", "call Bob", "#F4F5F7", null, null);
        HomeActivity home = startHome(2);

        // Matching ignores case and looks in both the title and the note text.
        assertEquals(Collections.singletonList("Shopping"), search(home, "SHOP", 1));
        assertEquals(Collections.singletonList("Work"), search(home, "bob", 1));
        // A query of only spaces lists every note, like the empty query below.
        assertEquals(Arrays.asList("Work", "Shopping"), search(home, "  ", 2));
        assertEquals(Collections.emptyList(), search(home, "nothing", 0));
        assertEquals(Arrays.asList("Work", "Shopping"), search(home, "", 2));

        // The list that the cards show changes only with the notice to the RecyclerView, on the
        // main thread.
        new NoteSearchTask(home.adapter, "milk").run();
        assertEquals(2, home.adapter.getItemCount());
        await(() -> home.adapter.getItemCount() == 1);
    }
}
