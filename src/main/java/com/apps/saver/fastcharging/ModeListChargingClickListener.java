/*
 * Mode-list click handler that opens ChargingActivity, finishes the list so it leaves the back
 * stack, and turns off the transition animation with overridePendingTransition(0, 0).
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class ModeListChargingClickListener implements View.OnClickListener {
    final ModeList modeList;

    ModeListChargingClickListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent chargingIntent = new Intent(modeList, ChargingActivity.class);
        modeList.startActivity(chargingIntent);
        modeList.finish();
        modeList.overridePendingTransition(0, 0);
    }
}
