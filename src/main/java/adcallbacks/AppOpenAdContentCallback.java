package adcallbacks;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.obnovia.stickynotes.notepad.noteiphone.notes.ads.MyApplication;

/**
 * When the app-open ad closes or fails to show, clears the manager's ad and isShowing, then has
 * the listener load the next one.
 */
public class AppOpenAdContentCallback extends FullScreenContentCallback {
    public final MyApplication.AppOpenAdManager manager;
    public final ShowAdListener listener;
    public final Activity activity;

    public AppOpenAdContentCallback(MyApplication.AppOpenAdManager manager, ShowAdListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adDone();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        adDone();
    }

    public void adDone() {
        manager.appOpenAd = null;
        manager.isShowing = false;
        listener.onShowAdComplete(activity);
    }
}
