/*
 * Immutable pair of icon and package name: both fields are final, set once in the constructor, and
 * null is stored as given.
 */
package com.apps.saver.fastcharging.model;

import android.graphics.drawable.Drawable;

/**
 * One app found by the Optimize scan: its icon and package name.
 */
public class AppItem {
    private final Drawable icon;
    private final String packageName;

    public AppItem(Drawable icon, String packageName) {
        this.icon = icon;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
