package com.apps.saver.fastcharging;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.apps.saver.fastcharging.model.AppInfo;
import com.apps.saver.fastcharging.model.BatteryState;

import java.util.concurrent.Semaphore;

/**
 * Size answer for one row of the rescan after a kill: sets the row's size text, adds the app's
 * cache to the released total and lets the next query go.
 */
class AppStatsObserver extends IPackageStatsObserver.Stub {
    final TaskKiller.ReleaseCacheTask task;
    final Semaphore done;
    final AppInfo info;

    AppStatsObserver(TaskKiller.ReleaseCacheTask task, Semaphore semaphore, AppInfo info) {
        this.task = task;
        this.done = semaphore;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        // the platform answers null when it gives no sizes
        if (packageStats != null) {
            info.setCodeSize(BatteryState.humanReadableByteCount(packageStats.codeSize, true));
            task.owner.releasedSize += packageStats.cacheSize;
        }
        done.release();
    }
}
