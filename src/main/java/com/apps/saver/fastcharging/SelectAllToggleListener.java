/*
 * Select-all button for the task killer's list: each click sets every AppInfo's selected flag to
 * the opposite of allSelected and swaps the tick icon to match.
 */
package com.apps.saver.fastcharging;

import android.view.View;

import com.apps.saver.fastcharging.model.AppInfo;

class SelectAllToggleListener implements View.OnClickListener {
    final TaskKiller taskKiller;

    SelectAllToggleListener(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    public void onClick(View v) {
        // allSelected flips on every click.
        if (taskKiller.allSelected) {
            taskKiller.allSelected = false;
            taskKiller.selectAllIcon.setImageResource(R.drawable.tick_off);
            for (int i = 0; i < taskKiller.runningApps.size(); i++) {
                ((AppInfo) taskKiller.runningApps.get(i)).setSelected(false);
            }
        } else {
            taskKiller.allSelected = true;
            for (int i2 = 0; i2 < taskKiller.runningApps.size(); i2++) {
                ((AppInfo) taskKiller.runningApps.get(i2)).setSelected(true);
            }
            taskKiller.selectAllIcon.setImageResource(R.drawable.tick_on);
        }
        // An empty list has nothing to redraw, so the adapter is only notified when entries exist.
        if (taskKiller.runningApps.size() != 0) {
            taskKiller.adapter.notifyDataSetChanged();
        }
    }
}
