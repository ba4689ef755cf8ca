/*
 * Click handler in ModeList that starts the super power saving screen as a child activity whose
 * result comes back to ModeList.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Opens the super power saving screen for a result. The "Mode" extra comes back on the result
 * intent and tells ModeList which mode was confirmed.
 */
class SuperPowerModeListener implements View.OnClickListener {
    final ModeList modeList;

    SuperPowerModeListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(modeList, PowerSavingMode.class);
        intent.putExtra("Mode", "Super_Power_Saving_Mode");
        // Request code 1; the sleep mode screen uses 2, so ModeList can tell the two results
        // apart.
        modeList.startActivityForResult(intent, 1);
    }
}
