package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

/**
 * Bottom tab of the main screen: opens TaskKiller in place of the main screen.
 */
class OpenTaskKillerListener implements View.OnClickListener {
    final MainActivity activity;

    OpenTaskKillerListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TaskKiller.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
