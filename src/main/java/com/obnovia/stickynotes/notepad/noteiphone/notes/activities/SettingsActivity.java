/*
 * Settings screen that hosts a preference fragment built from root_preferences and reacts when the
 * modeNight preference changes. The fragment is added only on first creation, and after recreation
 * the fragment manager restores it. The activity listens on the default shared preferences from
 * onCreate until onDestroy, where it unregisters before calling super. Turning modeNight on only
 * sets AppCompat's default night mode, while turning it off also reapplies light system bar
 * styling.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes.activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.obnovia.stickynotes.notepad.noteiphone.notes.R;

import ads.AdHelper;

public class SettingsActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdHelper.showAd(SettingsActivity.this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        RelativeLayout s_frame = findViewById(R.id.Admob_Banner_Frame);
        AdHelper.loadBanner(SettingsActivity.this, s_frame, findViewById(R.id.banner_container));
        // Skipping this when state is restored keeps a second copy of the fragment from being
        // added.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new RootPreferencesFragment())
                    .commit();
        }

        Toolbar mToolbar = findViewById(R.id.settingsToolBar);
        setSupportActionBar(mToolbar);
        // The toolbar's navigation button goes through onBackPressed, so it shows the ad as well.
        mToolbar.setNavigationOnClickListener(v ->
                SettingsActivity.this.onBackPressed()
        );

        PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).registerOnSharedPreferenceChangeListener(this);

        final View decorView = getWindow().getDecorView();

        Window w = getWindow();

        // Same bar styling as the light branch of the home screen, except that translucent status
        // is not cleared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            w.setNavigationBarColor(getResources().getColor(R.color.colorSearchBackground));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(getResources().getColor(R.color.shadow));
            }
        }

    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String item) {

        // notesDisplay changes are ignored here, and the home screen's own listener picks them up.
        if (item.equals("modeNight")) {
            // modeNight key changed, set NightModeOn
            if (sharedPreferences.getBoolean("modeNight", false)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            } else {
                // modeNight key changed,unset NightModeOn & set LightModeOn
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                // Only the light branch restyles the bars. The night branch relies on the mode
                // change alone.
                final View decorView = getWindow().getDecorView();

                Window w = getWindow();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    w.setNavigationBarColor(getResources().getColor(R.color.colorSearchBackground));
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On older versions the status bar takes colorAccent here, while onCreate
                        // uses shadow.
                        w.setStatusBarColor(getResources().getColor(R.color.colorAccent));
                    }
                }

            }
        }
    }

    public static class RootPreferencesFragment
            extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);


        }

    }
}
