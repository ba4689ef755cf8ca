/*
 * Serves as the TaskKiller tab for whatever Activity is passed in. The order of start, finish and
 * then the zero transition swaps screens with no animation and leaves TaskKiller on top.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens TaskKiller and finishes this screen so back does not return here.
 */
class OpenTaskKillerListener implements View.OnClickListener {
    final Activity activity;

    OpenTaskKillerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent taskKillerIntent = new Intent(activity, com.apps.saver.fastcharging.TaskKiller.class);
        activity.startActivity(taskKillerIntent);
        activity.finish();
        // Zero for both animations suppresses the transition; it must come right after finish.
        activity.overridePendingTransition(0, 0);
    }
}
