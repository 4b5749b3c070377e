package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): one ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
