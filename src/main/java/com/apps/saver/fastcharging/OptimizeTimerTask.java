package com.apps.saver.fastcharging;

import java.util.TimerTask;

/**
 * Fires at most once: it cancels the activity timer before posting a scan.
 */
class OptimizeTimerTask extends TimerTask
{

    final OptimizeActivity activity;

    OptimizeTimerTask(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void run()
    {
        if(activity.timer != null)
        {
            activity.timer.cancel();
        }
        // The scan is posted to the handler, so UI work leaves the Timer thread.
        activity.handler.post(new ProcessScanTask(this));
    }
}
