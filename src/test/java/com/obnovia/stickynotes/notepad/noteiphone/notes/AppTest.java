package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.ads.MobileAds;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NotesDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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
    /** The intent of the editor that openEditor started, for the result that goes back. */
    public Intent editorIntent;
    /**
     * The activities that the test started. They are destroyed after it: AppCompat keeps every
     * live activity in a static list and would apply a later test's night mode to them.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Android creates the manifest's content providers as the app's process starts (among them the
     * one that starts ProcessLifecycleOwner); Robolectric creates one only on its first use.
     */
    @Before
    public void createContentProviders() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    @Before
    public void resetAppState() {
        // Each test has a fresh data folder, so the database opened by an earlier test is gone.
        NotesDatabase.instance = null;
        AdHelper.interstitialAd = null;
        MobileAds.setFill(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<? extends Activity> controller : started) controller.close();
        // The process counts as stopped after a delay; ProcessLifecycleOwner outlives the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts an activity as Android does, with the intent that asked for it. */
    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static SupportSQLiteDatabase database() {
        return NotesDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    /** Stores a note as the editor does. */
    public static void insertNote(String title, String text, String color, String imagePath, String link) {
        database().execSQL("INSERT INTO notes (noteTitle, noteText, noteDate, noteImagePath, noteColor, noteLink) VALUES (?, ?, '01 Jan 2020 10:00', ?, ?, ?)",
                new Object[]{title, text, imagePath, color, link});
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

    public HomeActivity startHome(int notes) {
        HomeActivity home = launch(HomeActivity.class, null);
        await(() -> home.notes.size() == notes);
        return home;
    }

    /** Lays the home grid out and returns the card at position. */
    public static View card(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.myRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Starts the editor that the activity asked for, as Android would. */
    public CreateNotesActivity openEditor(Activity from) {
        editorIntent = shadowOf(from).getNextStartedActivityForResult().intent;
        return launch(CreateNotesActivity.class, editorIntent);
    }

    /** Taps home's FAB and starts the editor it asks for. */
    public CreateNotesActivity newNote(HomeActivity home) {
        home.findViewById(R.id.fab).performClick();
        return openEditor(home);
    }

    /** Presses Back in the editor and hands its result back to home. */
    public void backToHome(HomeActivity home, CreateNotesActivity editor) {
        editor.onBackPressed();
        returnToHome(home, editor);
    }

    /** The colour of the first card on home. */
    public static int cardColor(HomeActivity home) {
        GradientDrawable shape = (GradientDrawable) ((RippleDrawable) card(home, 0).getBackground()).getDrawable(0);
        return shape.getColor().getDefaultColor();
    }

    /** Waits for the editor to finish and hands its result back to home. */
    public void returnToHome(HomeActivity home, CreateNotesActivity editor) {
        await(editor::isFinishing);
        shadowOf(home).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
