/*
 * When the contact preference on the about screen is tapped, opens a chooser for an email to a
 * fixed mailto address, with the app name in the subject.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class EmailPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final AboutUS aboutUs;

    EmailPreferenceClickListener(AboutUS aboutUs) {
        this.aboutUs = aboutUs;
    }

    public boolean onPreferenceClick(Preference arg0) {
        try {
            Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "info@company.example", null));
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Contact from - " + aboutUs.getString(R.string.app_name));
            aboutUs.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Exception e) {
        }
        // Returning false leaves the click unconsumed; with no email app, the exception goes to
        // the empty catch.
        return false;
    }
}
