/*
 * Closes the Settings activity it was given when the view it is attached to, the back icon, is
 * clicked.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    final Settings settingsActivity;

    SettingsCloseListener(Settings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }


    @Override
    public void onClick(View view) {
        settingsActivity.finish();
    }
}
