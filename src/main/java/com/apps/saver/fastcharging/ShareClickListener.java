/*
 * Builds the store link from this app's package name and calls onPreferenceClick directly with a
 * null preference, so the share path runs without any real Preference.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Share button of the main screen: the same share dialog as the About screen's share entry.
 */
class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new ShareAppPreferenceClickListener(activity,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()).onPreferenceClick(null);
    }
}
