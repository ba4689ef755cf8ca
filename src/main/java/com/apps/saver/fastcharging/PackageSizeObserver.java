/*
 * A package-stats callback that stores the sum of code, cache and data size in the owning
 * activity's packageSize. It then releases the semaphore so the thread waiting on it can continue.
 */
package com.apps.saver.fastcharging;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import java.util.concurrent.Semaphore;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
 final Semaphore done;
 final ProcessScanTask owner;

 PackageSizeObserver(ProcessScanTask processScanTask, Semaphore semaphore) {
  owner = processScanTask;
  done = semaphore;
 }

 @Override
 public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
  // With code 10, cache 2 and data 5, packageSize ends at 17. The field is overwritten first, so
  // earlier totals are discarded.
  this.owner.task.activity.packageSize = packageStats.codeSize;
  this.owner.task.activity.packageSize += packageStats.cacheSize;
  Log.e("cacheSize", "" + this.owner.task.activity.cacheSize);
  Log.e("codeSize", "" + this.owner.task.activity.packageSize);

  this.owner.task.activity.packageSize += packageStats.dataSize;
  Log.e("dataSize", "" + packageStats.dataSize);
  // The release comes after the sum, so the waiting thread reads a complete total. Without the
  // release, that thread would block.
  this.done.release();
 }
 
}
