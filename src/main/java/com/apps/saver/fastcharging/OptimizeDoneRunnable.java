package com.apps.saver.fastcharging;

/**
 * Runs on the UI thread after DelayedKillThread's pause and kills the listed processes.
 */
class OptimizeDoneRunnable implements Runnable
{

    final DelayedKillThread owner;

    OptimizeDoneRunnable(DelayedKillThread thread)
    {
        owner = thread;
    }

    public void run()
    {
        owner.listener.activity.killProcesses();
    }
}
