package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen over the main screen.
 */
class SettingsOpenListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsOpenListener(MainActivity activity2) {
        activity = activity2;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Settings.class));
    }
}
