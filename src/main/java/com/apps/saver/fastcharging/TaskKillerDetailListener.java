/*
 * Leaves the task killer for DetailActivity, finishing it and passing 0, 0 to
 * overridePendingTransition so no animation plays.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class TaskKillerDetailListener implements View.OnClickListener {
    final TaskKiller taskKiller;

    TaskKillerDetailListener(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    public void onClick(View v) {
        taskKiller.startActivity(new Intent(taskKiller, DetailActivity.class));
        taskKiller.finish();
        taskKiller.overridePendingTransition(0, 0);
    }
}
