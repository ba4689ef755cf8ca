package com.apps.saver.fastcharging;

/**
 * Posting this runnable has no effect; task is only kept, never used.
 */
class NoOpRunnable implements Runnable {
    final OptimizeProgressRunnable task;

    NoOpRunnable(OptimizeProgressRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // No operation
    }
}
