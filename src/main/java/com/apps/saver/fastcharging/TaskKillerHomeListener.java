/*
 * Returns from the task killer to MainActivity, finishing it and passing 0, 0 to
 * overridePendingTransition so no animation plays.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class TaskKillerHomeListener implements View.OnClickListener {
    final TaskKiller taskKiller;

    TaskKillerHomeListener(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    public void onClick(View v) {
        taskKiller.startActivity(new Intent(taskKiller, MainActivity.class));
        taskKiller.finish();
        taskKiller.overridePendingTransition(0, 0);
    }
}
