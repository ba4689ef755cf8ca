/*
 * Static facade: getRunningProcesses finds the application context by reflection, asks
 * ProcessLister for the processes and wraps each name in a Process.
 */
package com.apps.saver.fastcharging.processes;

import android.content.Context;

import com.apps.saver.fastcharging.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * The running processes as ProcessLister finds them, for callers that hold no Context: the
 * application context is taken from the process's ActivityThread. Never null.
 */
public class AdvanceProcessManager {

    public static class Process {
        public String name;

        Process(String name) {
            this.name = name;
        }

        /**
         * The process name without its ":suffix".
         */
        public String getPackageName() {
            // For example, com.example.app:remote gives com.example.app; a name without a colon
            // comes back whole.
            return name.split(":")[0];
        }
    }

    public static List<Process> getRunningProcesses() {
        List<Process> list = new ArrayList<Process>();
        Context context;
        try {
            // Any reflection failure returns the empty list, and a null context from
            // currentApplication also leaves it empty.
            context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return list;
        }
        if (context != null) {
            for (AndroidAppProcess p : ProcessLister.getRunningAppProcesses(context)) {
                list.add(new Process(p.name));
            }
        }
        return list;
    }
}
