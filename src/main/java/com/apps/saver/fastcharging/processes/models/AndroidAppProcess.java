package com.apps.saver.fastcharging.processes.models;

/**
 * One running (or recently used) app process: a = process name, b = pid (0 when unknown).
 */
public class AndroidAppProcess {
    public String a;
    public int b;

    public AndroidAppProcess(String name, int pid) {
        a = name;
        b = pid;
    }

    /**
     * The package name: the process name without its ":suffix".
     */
    public String d() {
        return a.split(":")[0];
    }
}
