/*
 * Click handler in ModeList that starts the sleep mode screen as a child activity and tags the
 * intent with this mode's name.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Opens the sleep mode screen for a result, named by the "Mode" extra that ModeList reads back.
 */
class SleepModeOpenListener implements View.OnClickListener {
    final ModeList modeList;

    SleepModeOpenListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(modeList, SleepMode.class);
        intent.putExtra("Mode", "Sleep_Mode");
        // Request code 2 keeps this result apart from the super power screen's, which is started
        // with 1.
        modeList.startActivityForResult(intent, 2);
    }
}
