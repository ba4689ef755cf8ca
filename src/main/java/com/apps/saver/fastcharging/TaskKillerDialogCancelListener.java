package com.apps.saver.fastcharging;

import android.content.DialogInterface;

/**
 * Cancelling the "Retrieving data" dialog of the first scan cancels that scan.
 */
class TaskKillerDialogCancelListener implements DialogInterface.OnCancelListener {
    final TaskKiller.LoadRunningAppsTask task;

    TaskKillerDialogCancelListener(TaskKiller.LoadRunningAppsTask task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
