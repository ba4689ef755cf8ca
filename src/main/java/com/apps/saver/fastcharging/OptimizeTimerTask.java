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
        // The scan runs on the Timer's own thread, so its waits for package sizes never block the
        // UI thread; it posts its view updates to the UI thread.
        new ProcessScanTask(this).run();
    }
}
