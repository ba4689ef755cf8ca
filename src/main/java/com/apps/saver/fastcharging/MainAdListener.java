/*
 * Ad callbacks for the main activity's interstitial: a loaded ad is shown at once. A failed load,
 * the ad opening or the ad closing each dismiss the loading dialog if it is still up and clear the
 * reference.
 */
package com.apps.saver.fastcharging;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        activity.interstitialAd.show();
    }

    public void onAdFailedToLoad(int arg0) {
        Log.d("MainActivity", "Failed to load admob ad");
        // Whichever callback fires first dismisses the dialog; the null check lets the later ones
        // skip it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    public void onAdClosed() {
        Log.d("ADMOB", "ON Ad Closed");
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    public void onAdOpened() {
        super.onAdOpened();
        Log.d("ADMOB", "ON Ad Opened");
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
