// Stand-in for the Google Mobile Ads interstitial (the ad service is not rebuilt here).
// No ad is ever available: loadAd reports "no fill" to the listener, isLoaded stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Reports failure at once, inside loadAd; the library calls back later, asynchronously.
        if (adListener != null) {
            adListener.onAdFailedToLoad(3); // 3: no ad to serve
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void show() {
    }
}
