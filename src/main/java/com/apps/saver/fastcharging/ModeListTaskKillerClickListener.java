/*
 * Mode-list click handler that opens TaskKiller and finishes the list, so it leaves the back
 * stack; overridePendingTransition(0, 0) turns off the switch animation.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class ModeListTaskKillerClickListener implements View.OnClickListener {
    final ModeList modeList;

    ModeListTaskKillerClickListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent taskKillerIntent = new Intent(modeList, com.apps.saver.fastcharging.TaskKiller.class);
        modeList.startActivity(taskKillerIntent);
        modeList.finish();
        modeList.overridePendingTransition(0, 0);
    }
}
