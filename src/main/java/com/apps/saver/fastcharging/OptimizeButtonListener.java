/*
 * Click handler for the optimize button that chooses its action from the button's current label.
 */
package com.apps.saver.fastcharging;

import android.view.View;

import com.apps.saver.fastcharging.model.AppListAdapter;

class OptimizeButtonListener implements View.OnClickListener
{

    final OptimizeActivity activity;

    OptimizeButtonListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    /**
     * The timer is cancelled and scanStopped set first, so no scan starts after this click and a
     * running one ends at its next process.
     */
    public void onClick(View view)
    {
        if(activity.timer != null)
        {
            activity.timer.cancel();
        }
        activity.scanStopped = true; // a scan already running ends too
        String s = activity.cancelButton.getText().toString();
        // "Optimize now" rebuilds the grid with a new AppListAdapter over the processes found and
        // starts DelayedKillThread, which later kills them; Cancel, Finish and any other label
        // close the activity.
        if(!s.equalsIgnoreCase(activity.getResources().getString(R.string.Cancel)))
        {
            if (s.equalsIgnoreCase(activity.getResources().getString(R.string.optimize_now))) {
                activity.processAdapter = new AppListAdapter(activity, R.layout.row_grid, activity.processes, true);
                activity.gridView.setAdapter(activity.processAdapter);
                (new DelayedKillThread(this)).start();
                return;
            } else if(s.equalsIgnoreCase(activity.getResources().getString(R.string.Finish))) {
            }
        }
        activity.finish();
    }
}
