package com.apps.saver.fastcharging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

/**
 * Mode tab of the main screen: opens the mode list only once both permissions are held on
 * Android N and later, as the charging screen's mode tab does.
 */
class OpenModeListListener implements View.OnClickListener {
    final MainActivity activity;

    OpenModeListListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.System.canWrite(activity)) {
                activity.requestWriteSettingsPermission();
                return;
            }
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                for (int i = 0; i < 2; i++) {
                    Toast.makeText(activity, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        activity.startActivity(new Intent(activity, ModeList.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
