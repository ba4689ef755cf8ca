/*
 * Mode-list click handler that returns to MainActivity and finishes the list;
 * overridePendingTransition(0, 0) after finish turns off the transition animation.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class ModeListHomeClickListener implements View.OnClickListener {
    final ModeList modeList;

    ModeListHomeClickListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent homeIntent = new Intent(modeList, MainActivity.class);
        modeList.startActivity(homeIntent);
        modeList.finish();
        modeList.overridePendingTransition(0, 0);
    }
}
