/*
 * Single static entry that builds the process list from one of two sources. ActivityManager's
 * running list is read first in both cases so that pids can be attached.
 */
package com.apps.saver.fastcharging.processes;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.apps.saver.fastcharging.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the apps that run. With usage access granted (API 22+) these are the packages used in the
 * last day, from UsageStatsManager (the platform gives no other app's process from API 24 on);
 * otherwise the running app processes from ActivityManager. A used package takes the pid of its
 * running process, 0 where none runs. Never null.
 */
public class ProcessLister {

    public static List<AndroidAppProcess> getRunningAppProcesses(Context context) {
        List<AndroidAppProcess> list = new ArrayList<AndroidAppProcess>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Read before the branch because the usage path also needs it for pid lookup. It can be
        // null, and both uses allow for that.
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            // The window is the 24 hours up to now, 86,400,000 ms; 24L makes the product long
            // before it is subtracted from now.
            long now = System.currentTimeMillis();
            // without usage access the platform returns an empty list
            List<UsageStats> stats = usm == null ? null
                    : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
            // A null or empty result falls through to the ActivityManager list, so missing usage
            // access and a day with no usage behave the same.
            if (stats != null && !stats.isEmpty()) {
                // queryUsageStats can return several entries for one package; the linked set drops
                // repeats and keeps first-seen order.
                Set<String> packages = new LinkedHashSet<String>();
                for (UsageStats s : stats) {
                    packages.add(s.getPackageName());
                }
                for (String p : packages) {
                    list.add(new AndroidAppProcess(p, pidOf(running, p)));
                }
                return list;
            }
        }
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                list.add(new AndroidAppProcess(info.processName, info.pid));
            }
        }
        return list;
    }

    /**
     * Compares the package name exactly with each process name, so a process named with a :suffix
     * never matches. The first match wins, and 0 means no running process was found.
     */
    private static int pidOf(List<ActivityManager.RunningAppProcessInfo> running, String processName) {
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                if (processName.equals(info.processName)) {
                    return info.pid;
                }
            }
        }
        return 0;
    }
}
