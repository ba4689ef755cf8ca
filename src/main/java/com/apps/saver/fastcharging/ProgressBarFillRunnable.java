/*
 * Blocks whatever thread runs it for the whole fill, so it is meant for a worker thread, not the
 * UI thread. It shares progressValue with the activity and continues from whatever value that
 * field holds. For example, starting at 60 it runs 41 times, about 1.8 s.
 */
package com.apps.saver.fastcharging;

/**
 * Fills the progress bar from its current value to 100 in steps of 45 ms; starting from 0 that
 * takes about 4.5 s.
 */
class ProgressBarFillRunnable implements Runnable {
    final OptimizeActivity activity;

    ProgressBarFillRunnable(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop ends when the value reaches 101, so the last value shown is 100. An interrupt
        // is only logged and the count continues.
        while (activity.progressValue <= 100) {
            activity.progressValue++;
            try {
                Thread.sleep(45);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (activity.progressValue <= 100) {
                activity.optimizeProgress.setProgress(activity.progressValue);
            }
        }
    }
}
