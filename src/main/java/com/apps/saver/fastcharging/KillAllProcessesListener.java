/*
 * Kills the processes of every selected app in the task killer's running list, then rescans by
 * starting a fresh ReleaseCacheTask. Selection comes from the AppInfo flags in that list, such as
 * those set by the select-all toggle.
 */
package com.apps.saver.fastcharging;

import android.view.View;

import com.apps.saver.fastcharging.model.AppInfo;

class KillAllProcessesListener implements View.OnClickListener {
    final TaskKiller taskKiller;

    KillAllProcessesListener(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    public void onClick(View v) {
        for (int i = 0; i < taskKiller.runningApps.size(); i++) {
            String packageName = ((AppInfo) taskKiller.runningApps.get(i)).getPackageName();
            // Kill every selected process except the excluded package
            if (((AppInfo) taskKiller.runningApps.get(i)).isSelected() && !packageName.equals(taskKiller.getPackageName())) {
                packageName = ((AppInfo) taskKiller.runningApps.get(i)).getPackageName();
                try {
                    // A failure to kill one process is swallowed, so the loop carries on with the
                    // rest.
                    android.os.Process.killProcess(((AppInfo) taskKiller.runningApps.get(i)).getPid());
                } catch (Exception e) {
                }
            }
        }
        taskKiller.packageManager = taskKiller.getPackageManager();
        // releasedSize starts again from 0 before the new task runs, and a new task object is
        // created for each click.
        taskKiller.releasedSize = 0;
        taskKiller.rct = taskKiller.new ReleaseCacheTask();
        taskKiller.rct.execute(new String[]{"WebserviceCall_get_all_running_apps"});
    }
}
