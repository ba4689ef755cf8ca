package com.apps.saver.fastcharging;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import java.util.concurrent.Semaphore;

/**
 * Receives package size stats and adds code, cache and data sizes into the activity's
 * packageSize. It releases the semaphore so a thread blocked on it can continue.
 */
class StorageStatsObserver extends IPackageStatsObserver.Stub
{
    final Semaphore statsLatch;
    final ProcessScanTask owner;

    StorageStatsObserver(ProcessScanTask processScanTask, Semaphore sem)
    {
        owner = processScanTask;
        statsLatch = sem;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded)
    {
    	owner.task.activity.packageSize=packageStats.codeSize;
    	owner.task.activity.packageSize+=packageStats.cacheSize;
    	Log.e("cacheSize", owner.task.activity.cacheSize+"");
    	Log.e("codeSize", owner.task.activity.packageSize+"");
    	owner.task.activity.packageSize+=packageStats.dataSize;
    	Log.e("dataSize", packageStats.dataSize+"");
    	statsLatch.release();
    }
    
   
}
