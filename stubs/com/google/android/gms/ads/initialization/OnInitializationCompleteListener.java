package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): told when initialize is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
