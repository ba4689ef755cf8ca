/*
 * Built with its OptimizeProgressRunnable, which is stored in task; run's body holds nothing but a
 * comment.
 */
package com.apps.saver.fastcharging;

/**
 * Posting this runnable has no effect; task is only kept, never used.
 */
class NoOpAt80Runnable implements Runnable {
    final OptimizeProgressRunnable task;

    NoOpAt80Runnable(OptimizeProgressRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // No operation
    }
}
