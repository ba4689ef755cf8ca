/*
 * Plain data holder for one process row: the setters store values as given, including null, and
 * nothing is checked, derived or copied.
 */
package com.apps.saver.fastcharging.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the Task Killer list. Rows are marked for killing with setKill and read with
 * isSelected: both name the same flag.
 */
public class AppInfo {
    private String processName;
    private String packageName;
    /**
     * Process id as set by the caller; 0 until set.
     */
    private int pid;
    private String appName;
    private String updateTime;
    private String codeSize;
    private Drawable icon;
    /**
     * Kill mark of the row, false on a new instance. setKill and setSelected both write it, so the
     * later call wins, and isKill and isSelected always return the same value.
     */
    private boolean selected;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCodeSize() {
        return codeSize;
    }

    public void setCodeSize(String codeSize) {
        this.codeSize = codeSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isKill() {
        return selected;
    }

    public void setKill(boolean kill) {
        this.selected = kill;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
