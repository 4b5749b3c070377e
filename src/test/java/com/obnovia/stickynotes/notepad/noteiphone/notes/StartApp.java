/*
 * Boots the app as the launcher does and prints a text outline of its first screen. start asks the
 * package manager for the launch intent, builds the activity it names, waits about a second of
 * wall-clock time, then measures and lays out the window at 1080 by 1920 pixels before print walks
 * the views.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not one of the tests: starts the app as Android does (the
 * manifest's Application, then its launcher activity) and prints what the home screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + 1000;
        // The end time is fixed before waiting, so the wait lasts about a second whatever the
        // activity does.
        await(() -> System.currentTimeMillis() > end);
        View root = home.getWindow().getDecorView();
        // Exact measure specs force a full layout, during which the RecyclerView creates and
        // attaches its cards so that print can reach them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Application: " + app.getClass().getName() + ", screen: " + launcher.getSimpleName());
        print(root, "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView, so it must be tested first; a TextView with no text falls
        // through to the content description.
        if (view instanceof CollapsingToolbarLayout) {
            System.out.println(indent + "title: " + ((CollapsingToolbarLayout) view).getTitle());
        } else if (view instanceof EditText) {
            System.out.println(indent + "field: " + ((EditText) view).getText() + " [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "button: " + view.getContentDescription());
        }
        // Each card gets a label and its contents are indented two spaces deeper; other groups
        // keep their parent's indent, so nesting shows only at card level.
        if (view.getId() == R.id.noteLayout) System.out.println(indent + "card:");
        if (view instanceof ViewGroup) {
            String inner = view.getId() == R.id.noteLayout ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), inner);
        }
    }
}
