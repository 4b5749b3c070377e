package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (not served by the registries here; no ad server runs):
 * initialize only records the context it was given.
 */
public class AudienceNetworkAds {
    private static Context initializedWith;

    public static void initialize(Context context) {
        initializedWith = context;
    }
}
