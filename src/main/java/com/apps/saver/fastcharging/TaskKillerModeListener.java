/*
 * Click handler on the Task Killer screen that puts the mode list behind two grants. Below API 24
 * it goes straight to ModeList. From 24 on it checks write-settings first, then do-not-disturb
 * access, and sends the user to whichever request is still missing. In that case TaskKiller stays
 * open, so the button can be tapped again after granting.
 */
package com.apps.saver.fastcharging;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the mode list once the needed permissions are granted, otherwise asks for them.
 */
class TaskKillerModeListener implements View.OnClickListener {
    final TaskKiller taskKiller;

    TaskKillerModeListener(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void onClick(View v) {
        // The string is the value of Context.NOTIFICATION_SERVICE; the manager is only queried on
        // API 24 and later.
        NotificationManager notificationManager = (NotificationManager) taskKiller.getSystemService("notification");
        // Counter for the toast loop below.
        int i = 0;
        // On API 24 and later two grants are needed, checked in order: writing system settings
        // first, then do-not-disturb access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || android.provider.Settings.System.canWrite(taskKiller)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
                taskKiller.startActivity(new Intent(taskKiller, ModeList.class));
                // Finishing drops TaskKiller from the back stack, and the zero transitions switch
                // to ModeList without animation.
                taskKiller.finish();
                taskKiller.overridePendingTransition(0, 0);
                return;
            }
            // Do-not-disturb access is needed before the modes can be applied
            taskKiller.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
            // The same message is queued twice, so it stays visible for two toast durations.
            while (i < 2) {
                Toast.makeText(taskKiller, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
                i++;
            }
            // Returning here keeps the write-settings request from firing when only do-not-disturb
            // access is missing.
            return;
        }
        // Without write settings permission only the request is made; the mode list is not opened.
        taskKiller.requestWriteSettings();
    }
}
