package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs):
 * every ad request answers on the main thread with no fill, through its failure callback, unless
 * a test has called setFill(true).
 */
public class MobileAds {
    static boolean fill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }

    public static void request(Runnable loaded, Consumer<LoadAdError> failed) {
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) loaded.run();
            else failed.accept(new LoadAdError("No fill."));
        });
    }
}
