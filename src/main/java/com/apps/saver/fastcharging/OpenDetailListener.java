/*
 * Takes a plain Activity, so any screen can use it to reach DetailActivity. Each click starts a
 * fresh DetailActivity, and the calling screen is finished so Back does not return to it.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the detail screen and finishes this one, so only one screen stays on the back stack.
 */
class OpenDetailListener implements View.OnClickListener {
    final Activity activity;

    OpenDetailListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, com.apps.saver.fastcharging.DetailActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Zero for both animations gives an instant switch; it must follow startActivity or
        // finish.
        activity.overridePendingTransition(0, 0);
    }
}
