/*
 * Opens OptimizeActivity when the bound view is clicked.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class MemoryCleanListener implements View.OnClickListener {
    final MainActivity activity;

    MemoryCleanListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OptimizeActivity.class));
    }
}
