package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Bottom tab of the main screen: opens ChargingActivity in place of the main screen.
 */
class OpenChargingListener implements View.OnClickListener {
    final MainActivity activity;

    OpenChargingListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ChargingActivity.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
