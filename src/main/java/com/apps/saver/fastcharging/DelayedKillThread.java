/*
 * Built by OptimizeButtonListener, whose activity runs the OptimizeDoneRunnable after the pause.
 * That runnable receives this thread, so it can reach the listener through it.
 */
package com.apps.saver.fastcharging;

/**
 * Waits off the UI thread, then hands the kill step to the UI thread.
 */
class DelayedKillThread extends Thread
{

    final OptimizeButtonListener listener;

    DelayedKillThread(OptimizeButtonListener optimizebuttonlistener)
    {
        listener = optimizebuttonlistener;
    }

    public void run()
    {
        try
        {
            // wait needs this object's monitor, which is why the call sits in a synchronized
            // block; without it, wait throws IllegalMonitorStateException.
            synchronized (this)
            {
                // Waits up to 3000 ms on this thread's own monitor.
                wait(3000L);
                listener.activity.runOnUiThread(new OptimizeDoneRunnable(this));
            }
            return;
        }
        catch (InterruptedException interruptedexception)
        {
            // If interrupted, the wait ends and no processes are killed.
            interruptedexception.printStackTrace();
        }
    }
}
