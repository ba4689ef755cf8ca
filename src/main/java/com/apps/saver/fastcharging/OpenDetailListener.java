package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Bottom tab of the main screen: opens DetailActivity in place of the main screen.
 */
class OpenDetailListener implements View.OnClickListener {
    final MainActivity activity;

    OpenDetailListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, DetailActivity.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
