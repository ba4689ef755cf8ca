/*
 * Mutable holder with public fields, filled by ProcessLister; getPackageName splits the name on
 * every call and throws if name is null.
 */
package com.apps.saver.fastcharging.processes.models;

/**
 * One running (or recently used) app process: its name and pid (0 when unknown).
 */
public class AndroidAppProcess {
    public String name;
    public int pid;

    public AndroidAppProcess(String name, int pid) {
        this.name = name;
        this.pid = pid;
    }

    /**
     * The package name: the process name without its ":suffix".
     */
    public String getPackageName() {
        return name.split(":")[0];
    }
}
