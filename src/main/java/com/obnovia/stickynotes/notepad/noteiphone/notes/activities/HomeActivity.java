/*
 * Main screen that lists every stored note in a staggered grid, reloading them from the database
 * on a background thread and then patching the in-memory list according to why the reload
 * happened. On creation it loads the full list (type 3). Returning with RESULT_OK from request 1
 * puts the highest-id note at the top, and returning from request 2 removes or replaces the entry
 * at selectedPosition. Each keystroke in the search box cancels the adapter's pending search timer
 * and schedules a new NoteSearchTask. Night mode and one- or two-column layout come from the
 * default shared preferences, and the column count also follows live changes through the listener
 * registered in onCreate and removed in onDestroy.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnovia.stickynotes.notepad.noteiphone.notes.R;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NotesDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.notes.ui.NoteAdapter;
import app.notes.ui.NoteSearchTask;

import ads.AdHelper;

import dao.NoteDaoImpl;

import entities.Note;

import listeners.NoteItemListener;

public class HomeActivity extends AppCompatActivity implements NoteItemListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public RecyclerView recyclerView;
    public List<Note> notes;
    public NoteAdapter adapter;

    public EditText searchInput;
    public ImageView moreButton;

    /**
     * List index used by the type-2 refresh to remove or replace an entry; it starts at -1.
     */
    public int selectedPosition = -1;

    /**
     * Type 1 inserts the first row of a fresh query at the top, type 2 removes or replaces the
     * entry at selectedPosition, and type 3 appends every row; any other type only runs the query.
     * Every call reads the whole table, whatever the type.
     */
    public final void refreshNotes(final int type, final boolean isNoteDeleted) {
        new AsyncTask<Void, Void, List<Note>>() {
            @Override
            public List<Note> doInBackground(Void... voids) {
                NoteDaoImpl noteDao = (NoteDaoImpl) NotesDatabase.getInstance(getApplicationContext()).noteDao();
                // Newest id first, so index 0 of the result is the row with the highest id, which
                // is what type 1 takes.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notes ORDER BY id DESC", 0);
                // Room's guard, run before the read, against querying while a suspending
                // transaction is active.
                noteDao.database.assertNotSuspendingTransaction();
                // maybeCopy is false and no cancellation signal is passed, so this is a plain
                // cursor over the query.
                Cursor cursor = DBUtil.query(noteDao.database, query, false, null);
                List<Note> noteList;
                try {
                    // Each lookup throws if the column is missing, before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "noteTitle");
                    int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "noteText");
                    int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "noteDate");
                    int imagePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "noteImagePath");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "noteColor");
                    int linkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "noteLink");
                    noteList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Note note = new Note();
                        note.id = cursor.getInt(idColumn);
                        note.title = cursor.getString(titleColumn);
                        note.noteText = cursor.getString(textColumn);
                        note.dateTime = cursor.getString(dateColumn);
                        note.imagePath = cursor.getString(imagePathColumn);
                        note.color = cursor.getString(colorColumn);
                        note.webUrl = cursor.getString(linkColumn);
                        noteList.add(note);
                    }
                } finally {
                    // Runs even if a read throws, closing the cursor and returning the query
                    // object to Room's pool.
                    cursor.close();
                    query.release();
                }
                return noteList;
            }

            @Override
            public void onPostExecute(List<Note> notes) {
                super.onPostExecute(notes);
                switch (type) {
                    case 1:
                        // Expects the query to return at least one row, since it takes the head of
                        // the fresh result.
                        HomeActivity.this.notes.add(0, notes.get(0));
                        adapter.notifyItemInserted(0);
                        recyclerView.smoothScrollToPosition(0);
                        break;
                    case 2:
                        // The old entry is always dropped. If the note still exists, the fresh row
                        // at the same index replaces it, which relies on the new query keeping the
                        // same order. For example, with selectedPosition 3, list item 3 becomes
                        // row 3 of the reload.
                        HomeActivity.this.notes.remove(selectedPosition);
                        if (isNoteDeleted) adapter.notifyItemRemoved(selectedPosition);
                        else {
                            HomeActivity.this.notes.add(selectedPosition, notes.get(selectedPosition));
                            adapter.notifyItemChanged(selectedPosition);
                        }
                        break;
                    case 3:
                        // Appends instead of replacing, so on the empty list made in onCreate this
                        // fills it.
                        HomeActivity.this.notes.addAll(notes);
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        }.execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the floating button's create screen. Request 2 needs the
        // isNoteDeleted extra, and without a data Intent nothing is refreshed.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                refreshNotes(1, false);
            }
        } else if (requestCode == 2) {

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    refreshNotes(2, data.getBooleanExtra("isNoteDeleted", false));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back navigation is handed to the superclass first, and the ad is shown after it.
        super.onBackPressed();
        AdHelper.showAd(HomeActivity.this);

    }


    public void menuitemclick(View view) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every item so the cards pick up resources for the new configuration.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RelativeLayout n_frame = findViewById(R.id.Admob_Banner_Frame);
        AdHelper.loadBanner(HomeActivity.this, n_frame, findViewById(R.id.banner_container));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle("Noto");

        searchInput = findViewById(R.id.inputSearch);
        ImageView proVersion = findViewById(R.id.proVersion);
        moreButton = findViewById(R.id.more_button);
        FloatingActionButton fab = findViewById(R.id.fab);


        // Request code 1 here matches the branch in onActivityResult that adds the new note at the
        // top.
        fab.setOnClickListener(view -> {
            startActivityForResult(
                    new Intent(getApplicationContext(), CreateNotesActivity.class),
                    1
            );
        });
        moreButton.setOnClickListener(v -> {
            Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
            AdHelper.startActivityWithAd(HomeActivity.this, intent);
        });

        recyclerView = findViewById(R.id.myRecyclerView);
        // refreshNotes changes this list and then notifies the adapter built on it.
        notes = new ArrayList<>();
        adapter = new NoteAdapter(notes, this);
        recyclerView.setAdapter(adapter);
        // Default of two columns; it is replaced below once the notesDisplay preference has been
        // read.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        refreshNotes(3, false);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancelling on every change means only the search for the latest text keeps
                // running.
                if (adapter.searchTimer != null) adapter.searchTimer.cancel();

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // No search is scheduled while no notes are loaded.
                if (notes.size() != 0) {
                    String query = editable.toString();
                    (adapter.searchTimer = new Timer()).schedule(new NoteSearchTask(adapter, query), 0L);
                }


            }
        });
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // modeNight defaults to false, which gives light mode with light system bars.
        if (sharedPreferences.getBoolean("modeNight", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorSearchBackground));
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            final View decorView = getWindow().getDecorView();

            Window w = getWindow();

            // From Android O the light status and navigation bar flags are set. Older versions
            // instead clear translucency and, from Lollipop, set the status bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                w.setNavigationBarColor(getResources().getColor(R.color.colorSearchBackground));
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    w.setStatusBarColor(getResources().getColor(R.color.shadow));
                }
            }

        }
        // true gives a single column, and false (the default) gives two columns.
        if (sharedPreferences.getBoolean("notesDisplay", false)) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        } else
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only notesDisplay is acted on here, while modeNight is read once in onCreate.
        if (key.equals("notesDisplay")) {
            if (sharedPreferences.getBoolean("notesDisplay", false)) {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                Log.d("Notes display", "Multi");
            } else {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                Log.d("Notes display", "Single");
            }
        }
    }
}
