/*
 * Cycles the device's sound setting one step per tap and updates the activity's sound icon to
 * match. On Android N and later it first opens the notification policy access screen when that
 * access is missing, then carries on with the toggle anyway. Activities whose deviceSizeClass is 3
 * or more step the music and notification stream volumes. The others step the ringer mode and
 * record the new mode under sound_mode in the activity's preferences.
 */
package com.apps.saver.fastcharging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

// Battery Saver - Fast Charging App
class SoundModeToggleListener implements View.OnClickListener {
    /**
     * The listener reads and writes the activity's audioManager, soundIcon, soundLevel and
     * prefsEditor directly, so those must be set before the first tap.
     */
    final MainActivity activity;

    SoundModeToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            NotificationManager notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // The two try blocks are separate, so a failure in this access check never stops the
            // toggle below from running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
                this.activity.startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                int i = 0;
                // The same long toast is shown twice in a row, which keeps the hint on screen
                // about twice as long while the settings screen is open.
                while (i < 2) {
                    Toast.makeText(this.activity, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (activity.deviceSizeClass >= 3) {
                // Stream 3 is AudioManager.STREAM_MUSIC and 5 is STREAM_NOTIFICATION. Only the
                // music level picks the next step, and both streams are then set to the same value
                // with flags 0, so no volume panel or sound is shown.
                this.activity.soundLevel = this.activity.audioManager.getStreamVolume(3);
                Log.e("sound_mode", "" + activity.soundLevel);
                // The steps form the loop 0, 2, 4, 7, 0: a level of 7 or more goes silent, 0 or
                // below goes to 2, 1 or 2 goes to 4, and 3 to 6 go to 7. For example, a level of 5
                // fails the first three tests and is set to 7.
                if (this.activity.soundLevel >= 7) {
                    this.activity.soundIcon.setImageResource(R.drawable.silent_32);
                    this.activity.audioManager.setStreamVolume(3, 0, 0);
                    this.activity.audioManager.setStreamVolume(5, 0, 0);
                } else if (this.activity.soundLevel <= 0) {
                    this.activity.soundIcon.setImageResource(R.drawable.sound_1_32);
                    this.activity.audioManager.setStreamVolume(3, 2, 0);
                    this.activity.audioManager.setStreamVolume(5, 2, 0);
                } else if (this.activity.soundLevel <= 2) {
                    this.activity.soundIcon.setImageResource(R.drawable.sound_2_32);
                    this.activity.audioManager.setStreamVolume(3, 4, 0);
                    this.activity.audioManager.setStreamVolume(5, 4, 0);
                } else if (this.activity.soundLevel <= 4 || this.activity.soundLevel < 7) {
                    this.activity.soundIcon.setImageResource(R.drawable.sound_3_32);
                    this.activity.audioManager.setStreamVolume(3, 7, 0);
                    this.activity.audioManager.setStreamVolume(5, 7, 0);
                }
            } else {
                // Ringer modes 0, 1 and 2 are silent, vibrate and normal, so taps cycle normal,
                // silent, vibrate, normal, and the saved sound_mode always equals the mode being
                // set.
                this.activity.soundLevel = this.activity.audioManager.getRingerMode();
                if (this.activity.soundLevel == 2) {
                    this.activity.soundIcon.setImageResource(R.drawable.silent_32);
                    // On Android N and later this call needs the policy access checked above; if
                    // it throws, the outer catch handles it and sound_mode is not written.
                    this.activity.audioManager.setRingerMode(0);
                    this.activity.prefsEditor.putInt("sound_mode", 0);
                    this.activity.prefsEditor.commit();
                } else if (this.activity.soundLevel == 0) {
                    this.activity.soundIcon.setImageResource(R.drawable.vibrate_32);
                    this.activity.prefsEditor.putInt("sound_mode", 1);
                    this.activity.prefsEditor.commit();
                    this.activity.audioManager.setRingerMode(1);
                } else if (this.activity.soundLevel == 1) {
                    this.activity.soundIcon.setImageResource(R.drawable.sound_3_32);
                    this.activity.prefsEditor.putInt("sound_mode", 2);
                    this.activity.prefsEditor.commit();
                    this.activity.audioManager.setRingerMode(2);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
