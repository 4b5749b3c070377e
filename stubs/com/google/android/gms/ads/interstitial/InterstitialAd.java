package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): an interstitial ad. */
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.request(() -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }
}
