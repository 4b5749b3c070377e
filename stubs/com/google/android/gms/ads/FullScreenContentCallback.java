package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): what a full-screen ad reports while it shows. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
