package com.apps.saver.fastcharging;

import android.app.ActivityManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.apps.saver.fastcharging.processes.AdvanceProcessManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Run by OptimizeTimerTask on the Timer's thread; every view update below is posted to the UI
 * thread. It fills the activity's process list and rebuilds the grid as it goes.
 */
class ProcessScanTask implements Runnable {
    final OptimizeTimerTask task;

    ProcessScanTask(OptimizeTimerTask optimizetimertask) {
        super();
        task = optimizetimertask;
    }

    public void run() {
        Log.d("*************", "Posting handler code");
        PackageManager packagemanager = task.activity.getPackageManager();

        // freeStorage is matched by name only among the runtime PackageManager class's declared
        // methods, so only the first method with that name is tried, whatever its parameter list.
        Method methods[] = (packagemanager.getClass()).getDeclaredMethods();

        for (int i = 0; i < methods.length; i++) {
            Method method;
            method = methods[i];
            Log.e("methods", method.getName());
            if (!method.getName().equals("freeStorage"))
                continue;
            try {
                // Asks for Long.MAX_VALUE bytes with a null second argument. Success and failure
                // both end the search, and the process scan runs either way.
                method.invoke(packagemanager, new Object[]{
                        Long.MAX_VALUE, null
                });
                break;
            } catch (Exception e) {
                break;
            }
        }

        // Before Lollipop the list comes from ActivityManager; from Lollipop on it comes from
        // AdvanceProcessManager.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List procInfo = task.activity.activityManager.getRunningAppProcesses();
            Log.e("procInfo.size()", procInfo.size() + "");
            // A fair semaphore with one permit. Each non-system package takes it before its size
            // query, and the observer gets the same semaphore, so queries run one at a time only
            // if the observer releases it.
            Semaphore semaphore = new Semaphore(1, true);
            // Iterate through the list of processes running on our device
            for (int i = 0; i < procInfo.size(); ++i) {
                if (task.activity.scanStopped) return; // Optimize was pressed: the scan ends
                ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) procInfo.get(i);
                String packageName = appProcessInfo.processName;
                // Only the log strips a ":suffix"; the lookups below use the full process name. A
                // name with no matching package ends in the NameNotFoundException catch.
                Log.e("packageName", packageName.split(":")[0] + "");
                // The app's own process is never listed.
                if (!packageName.equals("com.apps.saver.fastcharging")) {
                    try {
                        PackageInfo pkg_info = packagemanager.getPackageInfo(packageName, 0);
                        boolean systemApp = task.activity.isSystemApp(pkg_info);
                        Log.e("pkg_info", systemApp + "");
                        if (!systemApp) {
                            // A fresh one per package, so a late answer for the last package cannot count for this one.
                            semaphore = new Semaphore(1, true);
                            try {
                                // When interrupted, the loop goes on without holding the permit.
                                semaphore.acquire();
                            } catch (InterruptedException e) {
                                Log.e("InterruptedException", e.toString() + "");
                            }

                            try {
                                // If the reflective size call throws, packageSize is set to 0
                                // and this package is left out of the list.
                                Method getPackageSizeInfo = packagemanager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                                getPackageSizeInfo.invoke(packagemanager, packageName, new PackageSizeObserver(this, semaphore));
                                // Waits (at most 5 s) for the observer's answer.
                                if (!semaphore.tryAcquire(5, TimeUnit.SECONDS)) task.activity.packageSize = 0;
                            } catch (Exception e) {
                                Log.e("codeSize", e.toString() + "");
                                task.activity.packageSize = 0;
                            }
                            semaphore.release();
                            // packageSize is read once the answer came; an item is added
                            // only while it is above zero.
                            if (task.activity.packageSize > 0) {
                                try {
                                    // If the icon cannot be loaded, the package is dropped without
                                    // a log.
                                    Drawable icon = packagemanager.getApplicationIcon(appProcessInfo.processName);
                                    // The list is only touched on the UI thread, where the grid's adapter reads it.
                                    task.activity.runOnUiThread(new ProcessFoundRunnable(task.activity, icon, packageName));

                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                // The list and its counter are refreshed after every process
                task.activity.runOnUiThread(new ProcessListRefreshRunnable(task.activity));
            }
        }
        else{

        List procInfo = AdvanceProcessManager.getRunningProcesses();
        Log.e("procInfo.size()", procInfo.size()+"");
        Semaphore semaphore = new Semaphore(1,true);
        // Iterate through the list of processes running on our device
        for (int i = 0; i < procInfo.size(); ++i) {
            if (task.activity.scanStopped) return; // Optimize was pressed: the scan ends
            AdvanceProcessManager.Process appProcessInfo = (AdvanceProcessManager.Process)procInfo.get(i);
            String packageName = appProcessInfo.name;
            Log.e("packageName", appProcessInfo.getPackageName()+"");
            // Same steps as the branch above, except Process.name is used for the lookups while
            // getPackageName() is only logged.
            if(!packageName.equals("com.apps.saver.fastcharging")){
                try{
                    PackageInfo pkg_info = packagemanager.getPackageInfo(packageName, 0);
                    boolean systemApp = task.activity.isSystemApp(pkg_info);
                    Log.e("pkg_info", systemApp+"");
                    if(!systemApp){
                        semaphore = new Semaphore(1,true); // fresh per package: a late answer cannot count for the next
                        try {
                            semaphore.acquire();
                        } catch (InterruptedException e) {
                            Log.e("InterruptedException", e.toString()+"");
                        }
                        try {
                            Method getPackageSizeInfo = packagemanager.getClass().getMethod( "getPackageSizeInfo", String.class, IPackageStatsObserver.class );
                            // Here the observer is a StorageStatsObserver, sharing the same
                            // one-permit semaphore.
                            getPackageSizeInfo.invoke(packagemanager, packageName, new StorageStatsObserver(this, semaphore) );
                            // Waits (at most 5 s) for the observer's answer.
                            if (!semaphore.tryAcquire(5, TimeUnit.SECONDS)) task.activity.packageSize = 0;
                        } catch (Exception e) {
                            Log.e("codeSize", e.toString()+"");
                            task.activity.packageSize = 0;
                        }
                        semaphore.release();
                        if (task.activity.packageSize > 0) {

                            try{
                                // Get icon of the process
                                Drawable icon = packagemanager.getApplicationIcon(appProcessInfo.name);
                                // The list is only touched on the UI thread, where the grid's adapter reads it.
                                task.activity.runOnUiThread(new ProcessFoundRunnable(task.activity, icon, packageName));
                            }
                            catch( Exception e ){

                            }

                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // The list and its counter are refreshed after every process
            task.activity.runOnUiThread(new ProcessListRefreshRunnable(task.activity));
        }
        }
    }
}
