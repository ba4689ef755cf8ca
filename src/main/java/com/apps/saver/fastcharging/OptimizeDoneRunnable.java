package com.apps.saver.fastcharging;

/**
 * Runs on the UI thread after DelayedFinishThread's pause and kills the listed processes.
 */
class OptimizeDoneRunnable implements Runnable
{

    final DelayedFinishThread owner;

    OptimizeDoneRunnable(DelayedFinishThread delayedfinishthread)
    {
        owner = delayedfinishthread;
    }

    public void run()
    {
        owner.listener.activity.killProcesses();
    }
}
