/*
 * Posted through the activity's handler; the null check covers the case where no popup has been
 * created.
 */
package com.apps.saver.fastcharging;

/**
 * Dismisses the charging tip popup, if one is open.
 */
class ChargingPopupDismissRunnable implements Runnable {
    final ChargingActivity activity;

    ChargingPopupDismissRunnable(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
