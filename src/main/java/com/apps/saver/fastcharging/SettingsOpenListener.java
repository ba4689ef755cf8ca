/*
 * Opens the app's own Settings activity, not android.provider.Settings, when the bound view is
 * clicked.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class SettingsOpenListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Settings.class));
    }
}
