/*
 * Thin wrapper that holds a Context and, when reset is called, runs SplashActivity.loadDeviceData
 * with it on the calling thread.
 */
package com.apps.saver.fastcharging.model;

import android.content.Context;

import com.apps.saver.fastcharging.SplashActivity;

/**
 * Rebuilds and commits pref battery_details at once, the same way the splash screen does.
 */
public class BatteryResetTask {
    private final Context context;

    public BatteryResetTask(Context context) {
        this.context = context;
    }

    public void reset(Void unused) {
        SplashActivity.loadDeviceData(context);
    }
}
