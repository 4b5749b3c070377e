/*
 * Drives the app's ad code in Robolectric: the app-open ad that AppOpenAdManager loads and shows
 * on a return to the foreground, the user_balance setting that stops those requests, the manager's
 * load and expiry rules, and AdHelper's banner and interstitial. AppTest resets fill to off, so
 * each test turns it on where a load must succeed, then reads the manager's public fields to see
 * what each step left.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.SettingsActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.ads.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ads.AdHelper;

public class AdsTest extends AppTest {

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Home goes to the background and comes back to the started state, as when the user switches
     * apps; the process counts as stopped only after a short delay.
     */
    private void leaveAndReturn(ActivityController<? extends Activity> home) {
        home.pause().stop();
        // Idling one second lets that delayed stop run before restart, so the restart is seen as a
        // return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart();
    }

    @Test
    public void eachReturnToTheForegroundShowsALoadedAppOpenAdAndLoadsTheNext() {
        assertNotNull(MyApplication.sharedPreferences);
        MyApplication.AppOpenAdManager manager = app().adManager;
        MobileAds.setFill(true);
        HomeActivity home = startHome(0);
        assertSame(home, app().currentActivity);
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        leaveAndReturn(started.get(0));
        // The return showed the ad that was loaded before it, so isShowing is set and appOpenAd
        // still holds that same ad.
        assertTrue(manager.isShowing);
        assertSame(first, manager.appOpenAd);
        // An activity started while the ad shows is not recorded; the ad closes and the next loads.
        launch(SettingsActivity.class, null);
        assertSame(home, app().currentActivity);
        // These three checks match AppOpenAdContentCallback.adDone: the closed ad is cleared,
        // isShowing is reset, and loadAd brings a different ad.
        assertFalse(manager.isShowing);
        assertNotNull(manager.appOpenAd);
        assertFalse(first == manager.appOpenAd);
    }

    @Test
    public void noAppOpenAdIsRequestedWhileTheUserBalanceIsNotZero() {
        // commit writes the balance synchronously, so Home's first foreground already sees it.
        MyApplication.editor.putInt("user_balance", 5).commit();
        MobileAds.setFill(true);
        startHome(0);
        leaveAndReturn(started.get(0));
        started.get(0).resume();
        assertNull(app().adManager.appOpenAd);
        assertFalse(app().adManager.isLoading);
    }

    @Test
    public void theManagerLoadsOnceAtATimeAndKeepsAnAdForFourHours() {
        MyApplication.AppOpenAdManager manager = app().adManager;
        // With isLoading forced to true, loadAd starts nothing, so even with fill on no ad arrives
        // after idling.
        manager.isLoading = true;
        MobileAds.setFill(true);
        manager.loadAd(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.appOpenAd);

        manager.isLoading = false;
        manager.loadAd(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
        // 14_400_000 ms is four hours: an ad loaded one minute less than that ago is still
        // available, one loaded exactly four hours ago is not.
        manager.loadTime = System.currentTimeMillis() - 14_400_000L + 60_000L;
        assertTrue(manager.isAdAvailable());
        manager.loadTime = System.currentTimeMillis() - 14_400_000L;
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void aBannerThatFailsToLoadHidesItsFrame() {
        HomeActivity home = startHome(0);
        ViewGroup frame = home.findViewById(R.id.Admob_Banner_Frame);
        assertTrue(frame.getChildAt(0) instanceof AdView);
        // Fill is off from AppTest, so the banner fails and loadBanner's listener hides both the
        // frame and banner_container, while the AdView stays as the frame's child.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.banner_container).getVisibility());

        MobileAds.setFill(true);
        SettingsActivity settings = launch(SettingsActivity.class, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.Admob_Banner_Frame).getVisibility());
    }

    @Test
    public void backAndOpeningSettingsShowALoadedInterstitialOrRequestOne() {
        MobileAds.setFill(true);
        HomeActivity home = startHome(0);
        // No interstitial is loaded yet, so Back only requests one; idling lets the load callback
        // store it in AdHelper.interstitialAd.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd loaded = AdHelper.interstitialAd;
        assertNotNull(loaded);

        HomeActivity again = startHome(0);
        // The static interstitial outlives the first Home, so this tap shows it, clears the field,
        // and still starts Settings.
        again.findViewById(R.id.more_button).performClick();
        assertNull(AdHelper.interstitialAd);
        assertEquals(SettingsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
