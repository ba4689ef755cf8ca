/*
 * Adds the cache bytes to the owning task's releasedSize before calling the parent, so the total
 * is updated before the semaphore is released and the next query starts. The parent's task field
 * is left null, and this class keeps its own ReleaseCacheTask instead.
 */
package com.apps.saver.fastcharging;

import android.content.pm.PackageStats;

import com.apps.saver.fastcharging.model.AppInfo;

import java.util.concurrent.Semaphore;

/**
 * Size answer for one row of the rescan after a kill: as a Task Killer row's answer, and the
 * app's cache is added to the released total.
 */
class CacheReleaseStatsObserver extends AppSizeStatsObserver {
    final TaskKiller.ReleaseCacheTask task;

    CacheReleaseStatsObserver(TaskKiller.ReleaseCacheTask task, Semaphore semaphore, AppInfo info) {
        super(null, semaphore, info);
        this.task = task;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        if (packageStats != null) {
            task.owner.releasedSize += packageStats.cacheSize;
        }
        super.onGetStatsCompleted(packageStats, succeeded);
    }
}
