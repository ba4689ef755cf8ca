/*
 * Click handler that opens MainActivity and finishes the charging screen;
 * overridePendingTransition(0, 0) after finish turns off the switch animation.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class ChargingHomeClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    ChargingHomeClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent homeIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(homeIntent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
