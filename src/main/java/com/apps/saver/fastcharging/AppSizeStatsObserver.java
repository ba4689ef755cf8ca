/*
 * Callback for one package's size query. When the platform reports stats, the code size is
 * formatted by BatteryState.humanReadableByteCount and stored on the row's AppInfo. In every case
 * the semaphore is released, so a caller waiting on it can start the next query.
 */
package com.apps.saver.fastcharging;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.apps.saver.fastcharging.model.AppInfo;
import com.apps.saver.fastcharging.model.BatteryState;

import java.util.concurrent.Semaphore;

/**
 * Size answer for one Task Killer row: sets the row's size text and lets the next query go.
 */
class AppSizeStatsObserver extends IPackageStatsObserver.Stub {
    final TaskKiller.LoadRunningAppsTask task;
    final Semaphore done;
    final AppInfo info;

    AppSizeStatsObserver(TaskKiller.LoadRunningAppsTask task, Semaphore semaphore, AppInfo info) {
        this.task = task;
        this.done = semaphore;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        // the platform answers null when it gives no sizes
        if (packageStats != null) {
            info.setCodeSize(BatteryState.humanReadableByteCount(packageStats.codeSize, true));
        }
        // This sits outside the null check, so a query that returned no stats still frees the
        // waiter; otherwise the next query would never start.
        done.release();
    }
}
