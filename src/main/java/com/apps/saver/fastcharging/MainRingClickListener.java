/*
 * MainActivity builds and owns powerUsageIntent; this listener only starts it, so the intent must
 * be set before the first tap.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Opens the battery usage screen from the ring, as on the charging screen.
 */
class MainRingClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainRingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(activity.powerUsageIntent);
    }
}
