package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The banner of each screen and the interstitial shown on Back and before Settings opens.
 */
public class AdHelper {
    /** The loaded interstitial, or null while none is loaded. */
    public static InterstitialAd interstitialAd;

    /**
     * Puts a banner into frame. When it fails to load, frame and its container are hidden.
     */
    public static void loadBanner(Activity activity, RelativeLayout frame, View container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                frame.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
        });
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial once, or requests one for a later call.
     */
    public static void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        } else {
            loadInterstitial(activity);
        }
    }

    /**
     * Starts the activity of intent, after showing a loaded interstitial.
     */
    public static void startActivityWithAd(Activity activity, Intent intent) {
        showAd(activity);
        activity.startActivity(intent);
    }

    public static void loadInterstitial(Context context) {
        InterstitialAd.load(context, "", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }
}
