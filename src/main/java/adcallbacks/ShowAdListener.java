package adcallbacks;

import android.content.Context;

import com.obnovia.stickynotes.notepad.noteiphone.notes.ads.MyApplication;

/**
 * Told when an app-open ad is done with, shown or not; it asks the manager for the next ad.
 */
public class ShowAdListener {
    public final MyApplication.AppOpenAdManager manager;

    public ShowAdListener(MyApplication.AppOpenAdManager manager) {
        this.manager = manager;
    }

    public void onShowAdComplete(Context context) {
        manager.loadAd(context);
    }
}
