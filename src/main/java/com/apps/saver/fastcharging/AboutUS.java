/*
 * A preference screen that is inflated from the preference XML resource. It wires a click listener
 * to each of three entries: contact, share and rate. Each listener is given this activity, so it
 * can use the activity's context and fields.
 */
package com.apps.saver.fastcharging;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class AboutUS extends PreferenceActivity {
    String shareUrl;

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference);
        getResources();
        // The store link is built from the running package name, so a build with another
        // application id gets its own link.
        shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The keys must match those in the preference XML; findPreference returns null for an
        // unknown key, and the next lines would then throw.
        Preference contactPreference = findPreference("contactus");
        Preference sharePreference = findPreference("shareapps");
        Preference ratePreference = findPreference("RateThisapp");
        contactPreference.setOnPreferenceClickListener(new EmailPreferenceClickListener(this));
        sharePreference.setOnPreferenceClickListener(new ShareAppPreferenceClickListener(this));
        ratePreference.setOnPreferenceClickListener(new MarketRatingPreferenceClickListener(this));
    }

}
