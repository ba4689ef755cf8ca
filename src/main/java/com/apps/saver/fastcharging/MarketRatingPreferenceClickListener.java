/*
 * Opens the app's own store listing when the rating preference is tapped.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class MarketRatingPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final AboutUS aboutUs;

    MarketRatingPreferenceClickListener(AboutUS aboutUs) {
        this.aboutUs = aboutUs;
    }

    public boolean onPreferenceClick(Preference arg0) {
        try {
            aboutUs.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(String.format("market://details?id=%s", new Object[]{aboutUs.getPackageName()}))));
        } catch (Exception e) {
        }
        return false;
    }
}
