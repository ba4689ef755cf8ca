/*
 * Posted once for each scanned process. scanStopped is checked when the runnable runs, not when it
 * was posted, so entries still queued when Optimize is pressed are dropped as well.
 */
package com.apps.saver.fastcharging;

import android.graphics.drawable.Drawable;

import com.apps.saver.fastcharging.model.AppItem;

/**
 * Adds a scanned process to the list on the UI thread, where the grid's adapter reads it; nothing
 * once Optimize was pressed.
 */
class ProcessFoundRunnable implements Runnable {
    final OptimizeActivity activity;
    final Drawable icon;
    final String packageName;

    ProcessFoundRunnable(OptimizeActivity activity, Drawable icon, String packageName) {
        this.activity = activity;
        this.icon = icon;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (activity.scanStopped) return;
        activity.processes.add(new AppItem(icon, packageName));
    }
}
