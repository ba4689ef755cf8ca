/*
 * Reads the current airplane mode setting into the main activity's airplaneModeOn field, then acts
 * on it. On API 17 and above, both states open the system airplane mode screen with request code
 * 1. Below 17 the app writes the flipped value itself, updates the flight icon and sends an
 * AIRPLANE_MODE broadcast so listeners learn the new state.
 */
package com.apps.saver.fastcharging;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class AirplaneModeToggleListener implements View.OnClickListener {
    final MainActivity activity;

    AirplaneModeToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        boolean z;
        MainActivity mainActivity;
        String str = "airplane_mode_on";
        int i = 0;
        // Below API 17 the value lives in Settings.System and from 17 on in Settings.Global; a
        // stored 1 means on, and anything else means off, including a missing value that defaults
        // to 0.
        if (Build.VERSION.SDK_INT < 17) {
            mainActivity = activity;
            if (android.provider.Settings.System.getInt(activity.getContentResolver(), str, 0) == 1) {
                z = true;
            } else {
                z = false;
            }
            mainActivity.airplaneModeOn = z;
        } else {
            mainActivity = activity;
            if (android.provider.Settings.Global.getInt(activity.getContentResolver(), str, 0) == 1) {
                z = true;
            } else {
                z = false;
            }
            mainActivity.airplaneModeOn = z;
        }
        // From API 17 apps can no longer write the airplane mode setting, so the settings screen is opened instead
        if (activity.airplaneModeOn) {
            if (Build.VERSION.SDK_INT >= 17) {
                activity.startActivityForResult(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"), 1);
            } else {
                ContentResolver cr = activity.getContentResolver();
                // In this branch airplaneModeOn is true, so i stays 0 and the write turns airplane
                // mode off.
                if (!activity.airplaneModeOn) {
                    i = 1;
                }
                android.provider.Settings.System.putInt(cr, str, i);
                activity.flightModeIcon.setImageResource(R.drawable.flight36);
                Log.e("MainActivity", "true state flightmode_enable" + activity.airplaneModeOn);
                // The state extra carries the new value, the opposite of the one just read.
                activity.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE").putExtra("state", !activity.airplaneModeOn));
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                activity.startActivityForResult(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"), 1);
            } catch (Exception e) {
                // If no activity handles the airplane mode screen, the general settings screen is
                // tried, and a failure there is ignored.
                try {
                    activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 1);
                } catch (Exception e2) {
                }
            }
        } else {
            ContentResolver cr2 = activity.getContentResolver();
            // Here airplaneModeOn is false, so i becomes 1 and the write turns airplane mode on.
            if (!activity.airplaneModeOn) {
                i = 1;
            }
            android.provider.Settings.System.putInt(cr2, str, i);
            activity.flightModeIcon.setImageResource(R.drawable.flight_36);
            Log.e("MainActivity", "false state flightmode_enable" + activity.airplaneModeOn);
            activity.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE").putExtra("state", !activity.airplaneModeOn));
        }
    }
}
