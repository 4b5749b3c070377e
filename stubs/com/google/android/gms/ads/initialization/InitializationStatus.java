package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): the state of the SDK after initialize. */
public interface InitializationStatus {
}
