/*
 * Returns the tapped list position to the caller of the stand-by-time screen as the result
 * intent's flags, then finishes. Tapping the third item, for example, returns flags equal to 2.
 */
package com.apps.saver.fastcharging;

import android.view.View;
import android.widget.AdapterView;

class StandByTimeItemClickListener implements AdapterView.OnItemClickListener {
    final StandByTime standByTime;

    StandByTimeItemClickListener(StandByTime standByTime) {
        this.standByTime = standByTime;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        standByTime.intent.setFlags(position);
        standByTime.setResult(StandByTime.RESULT_OK, standByTime.intent);
        standByTime.finish();
    }
}
