package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.ads.MobileAds;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NotesDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdHelper;

/**
 * What the tests share: the app's static state reset for each test, and a wait for the work that
 * the app does on AsyncTask and Timer threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetAppState() {
        // Each test has a fresh data folder, so the database opened by an earlier test is gone.
        NotesDatabase.instance = null;
        AdHelper.interstitialAd = null;
        MobileAds.setFill(false);
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static SupportSQLiteDatabase database() {
        return NotesDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    /** Stores a note as the editor does, and returns its id. */
    public static long insertNote(String title, String text, String color, String imagePath, String link) {
        database().execSQL("INSERT INTO notes (noteTitle, noteText, noteDate, noteImagePath, noteColor, noteLink) VALUES (?, ?, '01 Jan 2020 10:00', ?, ?, ?)",
                new Object[]{title, text, imagePath, color, link});
        try (Cursor cursor = database().query("SELECT last_insert_rowid()")) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Each row of the notes table as "id|title|text|color|link", by id. */
    public static List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = database().query("SELECT id, noteTitle, noteText, noteColor, noteLink FROM notes ORDER BY id")) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
            }
        }
        return rows;
    }
}
