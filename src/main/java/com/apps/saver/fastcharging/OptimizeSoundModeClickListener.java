/*
 * Handles the sound button on the optimize screen, stepping to the next sound level on each click.
 * When deviceSizeFlag is under 3, it cycles the ringer from normal to silent to vibrate and back
 * to normal, and saves each choice under sound_mode along with a new button icon. Otherwise it
 * moves the music and notification volumes through the steps 0, 2, 4 and 7, based on the current
 * music volume. The ringer path first needs do-not-disturb access on API 24 and later.
 */
package com.apps.saver.fastcharging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class OptimizeSoundModeClickListener implements View.OnClickListener {
    final OptimizeActivity activity;

    OptimizeSoundModeClickListener(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.deviceSizeFlag < 3) {
            // From API 24 ringer changes need do-not-disturb access; without it the access is asked for.
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
                // Opens the system screen where that access is granted and returns, so this click
                // changes nothing and a later click does the switch.
                activity.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                Toast.makeText(activity, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
                return;
            }
            // The live ringer mode decides the next step, not the saved preference, so ringer
            // changes made elsewhere are picked up.
            activity.soundMode = activity.audioManager.getRingerMode();
            if (activity.soundMode == android.media.AudioManager.RINGER_MODE_NORMAL) {
                activity.soundButton.setBackgroundResource(R.drawable.silent_32);
                activity.audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
                activity.preferencesEditor.putInt("sound_mode", android.media.AudioManager.RINGER_MODE_SILENT);
                activity.preferencesEditor.commit();
            } else if (activity.soundMode == android.media.AudioManager.RINGER_MODE_SILENT) {
                activity.soundButton.setBackgroundResource(R.drawable.vibrate_32);
                activity.preferencesEditor.putInt("sound_mode", android.media.AudioManager.RINGER_MODE_VIBRATE);
                activity.preferencesEditor.commit();
                activity.audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
            } else if (activity.soundMode == android.media.AudioManager.RINGER_MODE_VIBRATE) {
                activity.soundButton.setBackgroundResource(R.drawable.sound_3_32);
                activity.preferencesEditor.putInt("sound_mode", android.media.AudioManager.RINGER_MODE_NORMAL);
                activity.preferencesEditor.commit();
                activity.audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_NORMAL);
            }
        } else {
            // On this path soundMode holds the music volume index, not a ringer mode. For example,
            // a volume of 3 falls to the last branch and raises both streams to 7; a volume of 7
            // or more drops both to 0.
            activity.soundMode = activity.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
            Log.e("sound_mode", "" + activity.soundMode);
            if (activity.soundMode >= 7) {
                activity.soundButton.setBackgroundResource(R.drawable.silent_32);
                // Flag 0 sets the volume without showing the system volume panel.
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_NOTIFICATION, 0, 0);
            } else if (activity.soundMode <= 0) {
                activity.soundButton.setBackgroundResource(R.drawable.sound_1_32);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 2, 0);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_NOTIFICATION, 2, 0);
            } else if (activity.soundMode <= 2) {
                activity.soundButton.setBackgroundResource(R.drawable.sound_2_32);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 4, 0);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_NOTIFICATION, 4, 0);
            } else if (activity.soundMode <= 4 || activity.soundMode < 7) {
                activity.soundButton.setBackgroundResource(R.drawable.sound_3_32);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
                activity.audioManager.setStreamVolume(android.media.AudioManager.STREAM_NOTIFICATION, 7, 0);
            }
        }
    }
}
