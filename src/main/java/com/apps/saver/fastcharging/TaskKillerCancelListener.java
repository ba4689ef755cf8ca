/*
 * Dialog cancel handler that stops the scan task it was built with.
 */
package com.apps.saver.fastcharging;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling a "Retrieving data" dialog (the first scan's or the rescan's after a kill) cancels
 * that scan.
 */
class TaskKillerCancelListener implements DialogInterface.OnCancelListener {
    final AsyncTask<?, ?, ?> task;

    TaskKillerCancelListener(AsyncTask<?, ?, ?> task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        // Passing true also interrupts the worker thread if the scan is running, and the task then
        // gets onCancelled instead of onPostExecute.
        task.cancel(true);
    }
}
