/*
 * Each click checks permissions in order. It either sends the user to grant the first missing one
 * or, when nothing is missing, replaces this screen with ModeList without animation. The checks
 * run only on API level N or above, so on older devices the click goes straight to ModeList.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

/**
 * Mode tab of the charging and main screens: opens the mode list only once both permissions are
 * held on Android N and later.
 */
class OpenModeListListener implements View.OnClickListener {
    final Activity activity;

    OpenModeListListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fetched on every click, though only the notification-policy check below reads it.
        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Write-settings access is checked first, so a user missing both permissions grants this
        // one, taps again, and only then is asked for the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.System.canWrite(activity)) {
                // TaskKiller's static helper receives this activity, and the click stops here.
                TaskKiller.requestWriteSettings(activity);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each missing permission ends the click without navigating, so the user taps again
            // after granting.
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                // Opens the system list of apps allowed to change Do Not Disturb.
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                activity.startActivity(intent);
                // Two long toasts queue one after the other, so the hint stays on screen for about
                // twice as long.
                for (int i = 0; i < 2; i++) {
                    Toast.makeText(activity, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        Intent modeListIntent = new Intent(activity, com.apps.saver.fastcharging.ModeList.class);
        activity.startActivity(modeListIntent);
        // Finished like the other tab listeners, so Back does not return to this screen.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
