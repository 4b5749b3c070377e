package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): the answer to a banner request. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
