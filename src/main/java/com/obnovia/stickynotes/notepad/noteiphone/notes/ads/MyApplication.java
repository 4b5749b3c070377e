/*
 * Sets up process-wide state when the app starts: a "my" preferences store with its editor held
 * statically, push notifications, two ad SDKs, and this object registered both for per-activity
 * callbacks and as a process lifecycle observer. Each activity start records the current activity
 * unless an app open ad is showing. Each time the whole process comes to the foreground, the inner
 * manager either shows its cached ad on that activity or starts a load, so that a later foreground
 * can show it. Loads run only while the stored user balance is 0. onCreate must run before
 * getUserBalance, because the preferences are assigned there.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import adcallbacks.AppOpenAdContentCallback;
import adcallbacks.ShowAdListener;

import com.onesignal.OneSignal;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import java.util.Date;


public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Last activity recorded by onActivityStarted, and null until the first one starts;
     * showAdIfAvailable uses it to host the ad or as the load context.
     */
    public Activity currentActivity;

    public AppOpenAdManager adManager;
    /**
     * Assigned in onCreate; any static use before then, such as getUserBalance, throws
     * NullPointerException.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static Context appContext;

    /**
     * Returns 0 when "user_balance" was never stored, which is the only value that lets loadAd
     * request an ad.
     */
    public static Integer getUserBalance() {
        return sharedPreferences.getInt("user_balance",0);
    }


    public interface  AdListener {

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Patches the class loader with the secondary dex files
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed so that onActivityStarted can track currentActivity for every activity of the
        // app.
        registerActivityLifecycleCallbacks(this);
        sharedPreferences = getSharedPreferences("my", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        appContext = getApplicationContext();
        OneSignal.setLogLevel(7, 1);

        OneSignal.initWithContext(this);

        OneSignal.setAppId("ONESIGNAL_APP_ID");
        OneSignal.promptForPushNotifications();

        AudienceNetworkAds.initialize(appContext);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // ON_START is delivered when the process as a whole comes to the foreground, through
        // MyApplication_LifecycleAdapter calling onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        adManager = new AppOpenAdManager();

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppOpenAdManager.showAdIfAvailable(adManager, currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while the ad is up are not recorded, so the app's own activity stays
        // the target.
        if (!AppOpenAdManager.isAdShowing(adManager)) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public class AppOpenAdManager {
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        /**
         * Milliseconds since the epoch when the last ad loaded; 0 until a load succeeds.
         */
        public long loadTime = 0L;

        public AppOpenAdManager() {
        }

        public final void loadAd(final Context context) {
             // isLoading stops duplicate requests while one is pending, an unexpired ad skips a
             // reload, and a balance of 1 or more skips loading entirely.
             if (!isLoading && !isAdAvailable() && getUserBalance() == 0) {
                isLoading = true;
                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(context, "", request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                appOpenAd = ad;
                                isLoading = false;
                                // Only a successful load stamps the time; a failure leaves any
                                // previous ad and its loadTime unchanged.
                                loadTime = (new Date()).getTime();

                                Log.d("AppOpenAdManager", "onAdLoaded.");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Clearing the flag on failure lets the next foreground event try
                                // again.
                                isLoading = false;
                                Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                            }
                        });
            }
        }

        /**
         * Example: for an ad loaded at time t, the check passes at t plus 3h59m but fails at
         * exactly t plus 4h, because the comparison is strict.
         */
        public final boolean isAdAvailable() {
            // A loaded ad is only used within four hours of loading
            return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
        }

        public static boolean isAdShowing(AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.isShowing;
        }

        public static void showAdIfAvailable(
                final AppOpenAdManager appOpenAdManager,
                Activity activity) {
            ShowAdListener adListener = new ShowAdListener(appOpenAdManager);

            if (isAdShowing(appOpenAdManager)) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // The ad loaded here is not shown now; it waits for the next ON_START.
            if (!appOpenAdManager.isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                appOpenAdManager.loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            // The callback is attached before show so it receives the full-screen events; it is
            // given the manager, the listener and the activity.
            appOpenAdManager.appOpenAd.setFullScreenContentCallback(
                    new AppOpenAdContentCallback(appOpenAdManager, adListener, activity)
            );
            // Set before show: from here on, further show attempts return early and
            // currentActivity is frozen.
            appOpenAdManager.isShowing = true;
            appOpenAdManager.appOpenAd.show(activity);
        }
    }
}
