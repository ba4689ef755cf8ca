/*
 * Leaves the task killer for the charging screen: starts ChargingActivity, finishes the task
 * killer and passes 0, 0 to overridePendingTransition so no animation plays.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class TaskKillerChargingListener implements View.OnClickListener {
    final TaskKiller taskKiller;

    TaskKillerChargingListener(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    public void onClick(View v) {
        taskKiller.startActivity(new Intent(taskKiller, ChargingActivity.class));
        taskKiller.finish();
        taskKiller.overridePendingTransition(0, 0);
    }
}
