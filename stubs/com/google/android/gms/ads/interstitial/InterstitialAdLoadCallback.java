package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): the answer to an interstitial request. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
