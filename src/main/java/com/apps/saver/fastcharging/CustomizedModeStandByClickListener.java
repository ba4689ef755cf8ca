/*
 * Opens StandByTime from the custom-mode editor with a Stand_by_time extra and request code 0, so
 * the pick is delivered back to the editor's onActivityResult.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class CustomizedModeStandByClickListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeStandByClickListener(CustomizedMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Intent standByIntent = new Intent(mode, StandByTime.class);
        standByIntent.putExtra("Stand_by_time", "Stand_by_time");
        mode.startActivityForResult(standByIntent, 0);
    }
}
