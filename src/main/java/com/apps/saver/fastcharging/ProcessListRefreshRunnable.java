/*
 * Reads activity.processes at run time, so it shows every item whose ProcessFoundRunnable ran
 * before it on the UI thread. The counter is the list size, a space, and the power_and_memory
 * string; seven processes read as "7 " followed by that string.
 */
package com.apps.saver.fastcharging;

import android.view.View;

import com.apps.saver.fastcharging.model.AppListAdapter;

/**
 * Refreshes the process grid and its counter on the UI thread; nothing once Optimize was pressed.
 */
class ProcessListRefreshRunnable implements Runnable {
    final OptimizeActivity activity;

    ProcessListRefreshRunnable(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is the same flag ProcessFoundRunnable checks, so once Optimize is pressed neither
        // the list nor the grid changes again.
        if (activity.scanStopped) return;
        int totalProcesses = activity.processes.size();
        // With an empty list, the grid and the counter text are hidden.
        if (totalProcesses > 0) {
            activity.gridView.setVisibility(View.VISIBLE);
            activity.powerConsumptionText.setVisibility(View.VISIBLE);
            activity.powerConsumptionText.setText(totalProcesses + " " + activity.getString(R.string.power_and_memory));
            // A new adapter is built after every process, so the grid always shows the
            // items found so far.
            activity.processAdapter = new AppListAdapter(activity, R.layout.row_grid, activity.processes, false);
            activity.gridView.setAdapter(activity.processAdapter);
        } else {
            activity.gridView.setVisibility(View.GONE);
            activity.powerConsumptionText.setVisibility(View.GONE);
        }
    }
}
