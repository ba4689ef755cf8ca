/*
 * Click handler that starts the charging activity's usageIntent, and does nothing while that
 * intent is still null.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class ChargingLaunchClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    ChargingLaunchClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.usageIntent != null) {
            activity.startActivity(activity.usageIntent);
        }
    }
}
