/*
 * Mode-list click handler that starts DetailActivity and finishes the list, so back does not
 * return to it; overridePendingTransition(0, 0) turns off the switch animation.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class ModeListDetailClickListener implements View.OnClickListener {
    final ModeList modeList;

    ModeListDetailClickListener(ModeList modeList) {
        this.modeList = modeList;
    }

    @Override
    public void onClick(View view) {
        Intent detailIntent = new Intent(modeList, com.apps.saver.fastcharging.DetailActivity.class);
        modeList.startActivity(detailIntent);
        modeList.finish();
        modeList.overridePendingTransition(0, 0);
    }
}
