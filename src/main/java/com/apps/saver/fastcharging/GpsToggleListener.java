/*
 * Reads whether the GPS provider is enabled into the main activity, then opens the location source
 * settings screen so the user can change it.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class GpsToggleListener implements View.OnClickListener {
    final MainActivity activity;

    GpsToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The state is read again on every click, because the user can change it outside the app
        // between clicks.
        activity.gpsEnabled = activity.locationManager.isProviderEnabled("gps");
        Log.e("MainActivity", "setOnClickListener gps_enabled" + activity.gpsEnabled);
        // Same settings screen either way; the request code tells the result handler the previous state
        if (!activity.gpsEnabled) {
            activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
        } else {
            activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
        }
    }
}
