/*
 * Runs on the Timer's own thread, so it never touches the popup itself; dismissal goes to the
 * activity's handler as a ChargingPopupDismissRunnable.
 */
package com.apps.saver.fastcharging;

import java.util.TimerTask;

/**
 * Closes the charging tip popup: stops its timer, then dismisses the popup on the UI thread.
 */
class ChargingTimerTask extends TimerTask {
    final ChargingActivity activity;

    ChargingTimerTask(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.popupTimer != null) {
            activity.popupTimer.cancel();
        }
        activity.handler.post(new ChargingPopupDismissRunnable(activity));
    }
}
