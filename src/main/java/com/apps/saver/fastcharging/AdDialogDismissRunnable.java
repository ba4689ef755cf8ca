/*
 * When run, closes the main activity's loading dialog if it is still showing, just as the ad
 * callbacks do.
 */
package com.apps.saver.fastcharging;

import android.util.Log;

class AdDialogDismissRunnable implements Runnable {
    final MainActivity activity;

    AdDialogDismissRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Log.d("ADMOB", "ON Ad Handler");
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
                // Clearing the field makes a later run or ad callback skip the dismissal.
                activity.loadingDialog = null;
            }
        }
    }
}
