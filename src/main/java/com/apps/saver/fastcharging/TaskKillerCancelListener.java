package com.apps.saver.fastcharging;

import android.content.DialogInterface;

/**
 * Cancelling the "Retrieving data" dialog of the rescan after a kill cancels that rescan.
 */
class TaskKillerCancelListener implements DialogInterface.OnCancelListener {
    final TaskKiller.ReleaseCacheTask task;

    TaskKillerCancelListener(TaskKiller.ReleaseCacheTask task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
