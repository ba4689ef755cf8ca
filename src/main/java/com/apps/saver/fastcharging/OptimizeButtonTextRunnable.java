/*
 * Sets the optimize screen's button text to the optimize_now string while the process list has
 * entries, and to the Finish string once the list is empty.
 */
package com.apps.saver.fastcharging;

class OptimizeButtonTextRunnable implements Runnable {
    final OptimizeProgressRunnable task;

    OptimizeButtonTextRunnable(OptimizeProgressRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.processes.size() > 0) {
            task.activity.cancelButton.setText(task.activity.getString(R.string.optimize_now));
        } else {
            task.activity.cancelButton.setText(task.activity.getString(R.string.Finish));
        }
    }
}
