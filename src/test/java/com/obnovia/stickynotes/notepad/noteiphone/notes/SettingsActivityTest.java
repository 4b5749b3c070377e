/*
 * Checks the settings screen, reached from the home screen's more button and from the editor's
 * icon, and the two preferences it lists. openSettings takes the intent the previous activity
 * started and launches it as the system would, and rows reads the preference list after idling the
 * main looper so that its rows are bound. The tests flip night mode and the one-column grid by
 * clicking rows, then check that an already running HomeActivity follows the change and that a
 * newly started one comes up with it.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsActivityTest extends AppTest {

    /** Starts the Settings screen that the activity asked for, as Android would. */
    private SettingsActivity openSettings(Activity from) {
        // Throws NullPointerException if the activity started nothing; each call takes one started
        // intent off the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return launch(SettingsActivity.class, intent);
    }

    /** The preference rows on screen; their titles go into titles. */
    private static List<View> rows(SettingsActivity settings, List<String> titles) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        RecyclerView list = fragment.getListView();
        // Idling lets the RecyclerView bind its rows; without it the list can have no children
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        // Only rows attached to the list are read, so a preference scrolled off screen would be
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
            rows.add(list.getChildAt(i));
        }
        return rows;
    }


    private static int spanCount(HomeActivity home) {
        // The cast holds only while home uses a StaggeredGridLayoutManager.
        return ((StaggeredGridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount();
    }

    @Test
    public void theMoreButtonAndTheEditorsIconOpenSettingsWhoseArrowGoesBack() {
        HomeActivity home = startHome(0);
        home.findViewById(R.id.more_button).performClick();
        SettingsActivity settings = openSettings(home);
        List<String> titles = new ArrayList<>();
        assertEquals(2, rows(settings, titles).size());
        // The other tests rely on this order, clicking row 0 for night mode and row 1 for the
        // column setting.
        assertEquals(Arrays.asList("Night mode", "One column"), titles);
        Toolbar toolbar = settings.findViewById(R.id.settingsToolBar);
        // Child 1 of the toolbar is clicked as the back arrow, and the click must finish the
        // settings activity.
        toolbar.getChildAt(1).performClick();
        assertTrue(settings.isFinishing());

        CreateNotesActivity editor = launch(CreateNotesActivity.class, null);
        editor.findViewById(R.id.ivsetting).performClick();
        // The editor's icon must start the same SettingsActivity; openSettings checks the class
        // name.
        openSettings(editor);
    }

    @Test
    public void modeNightSwitchesNightModeAndTheCardsTakeTheirNightColours() {
        insertNote("Dark", "card", "#E7F4FA", null, null);
        HomeActivity home = startHome(1);
        // 0xFFE7F4FA is the stored #E7F4FA with full alpha, the card's day colour.
        assertEquals(0xFFE7F4FA, cardColor(home));
        home.findViewById(R.id.more_button).performClick();
        openSettings(home);
        // Index 1 is taken as the settings controller, after home at index 0.
        ActivityController<? extends Activity> settings = started.get(1);
        rows((SettingsActivity) settings.get(), new ArrayList<>()).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Home handles the change itself, without being recreated, and rebinds its cards.
        assertSame(home, started.get(0).get());
        // 0xFF374F59 is the night colour expected for a card stored as #E7F4FA.
        assertEquals(0xFF374F59, cardColor(home));
        HomeActivity nightHome = startHome(1);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightHome.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(0xFF374F59, cardColor(nightHome));

        // Clicking the same row again switches back to day mode, and the running home's card
        // returns to its stored colour.
        rows((SettingsActivity) settings.get(), new ArrayList<>()).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0xFFE7F4FA, cardColor(home));
    }

    @Test
    public void notesDisplaySwitchesTheHomeGridBetweenTwoColumnsAndOne() {
        HomeActivity home = startHome(0);
        // The grid starts with two columns.
        assertEquals(2, spanCount(home));
        home.findViewById(R.id.more_button).performClick();
        SettingsActivity settings = openSettings(home);
        rows(settings, new ArrayList<>()).get(1).performClick();
        // The running home changes its span count without a restart, and a newly started home also
        // opens with one column, so the choice is kept.
        assertEquals(1, spanCount(home));
        assertEquals(1, spanCount(startHome(0)));
        rows(settings, new ArrayList<>()).get(1).performClick();
        // A second click on the same row brings back two columns.
        assertEquals(2, spanCount(home));
    }
}
