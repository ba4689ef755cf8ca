/*
 * Flips the stored charging sound setting when its row in Settings is tapped. It reads the current
 * value from preferences rather than the activity's cached field, then commits the opposite value
 * and shows the matching tick icon.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
    final Settings settingsActivity;

    SoundToggleListener(Settings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // The default of true matches Settings, so an unsaved key is switched off on the first
        // tap.
        settingsActivity.soundEnabled = settingsActivity.preferences.getBoolean("sound", true);
        if (settingsActivity.soundEnabled) {
            settingsActivity.soundIcon.setImageResource(R.drawable.tick_off);
            settingsActivity.preferencesEditor.putBoolean("sound", false);
            settingsActivity.preferencesEditor.commit();
        } else {
            settingsActivity.preferencesEditor.putBoolean("sound", true);
            settingsActivity.preferencesEditor.commit();
            settingsActivity.soundIcon.setImageResource(R.drawable.tick_on);
        }
    }
}
