/*
 * Request code 3 is the value ModeList's result handling must match to recognise this editor's
 * answer. The extra travels on the launching intent, so CustomizedMode can read it too.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Opens the customized mode editor for a result. ModeList compares the "Mode" extra with
 * "Advance_Customized_Mode".
 */
class CustomizedModeListener implements View.OnClickListener {
    final ModeList modeList;

    CustomizedModeListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(modeList, CustomizedMode.class);
        intent.putExtra("Mode", "Advance_Customized_Mode");
        modeList.startActivityForResult(intent, 3);
    }
}
