package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): a banner size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
