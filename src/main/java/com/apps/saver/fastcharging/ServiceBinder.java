/*
 * refreshBattery converts the sticky intent with BatteryChangeReceiver.getPercent, the same rule
 * the receiver uses, and writes batteryLevel directly. getBatteryLevel only forwards to the
 * service, so a caller sees the new value after refreshing.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * BatteryService's binder: hands out the service's battery level and re-reads it on request.
 */
class ServiceBinder extends IBattery.BatteryBinder {
    final BatteryService service;

    ServiceBinder(BatteryService service) {
        this.service = service;
    }

    public int getBatteryLevel() {
        return service.getBatteryLevel();
    }

    public void refreshBattery() {
        // The battery broadcast is sticky, so a null receiver returns the latest one.
        Intent batteryIntent = service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Null when no battery broadcast has been sent yet, in which case the old level is kept.
        if (batteryIntent != null) {
            service.batteryLevel = BatteryChangeReceiver.getPercent(batteryIntent);
        }
    }
}
