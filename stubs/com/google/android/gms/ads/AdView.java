package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK (not served by the registries here; no ad server runs): a banner view; it stays empty, since no ad is ever fetched. */
public class AdView extends FrameLayout {
    private AdListener listener;
    private AdSize size;
    private String unitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.request(() -> listener.onAdLoaded(), error -> listener.onAdFailedToLoad(error));
    }
}
