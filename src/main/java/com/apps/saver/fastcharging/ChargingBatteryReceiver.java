/*
 * Keeps the charging screen in step with battery broadcasts. Each intent's health, icon, plug,
 * presence, technology, temperature, voltage, level, status and scale extras are copied onto the
 * owning ChargingActivity, and most of them also go into the shared BatteryState.current. The
 * activity's charge state, ring progress and remaining-time labels are then refreshed. Any
 * exception in the try block is logged and skips the rest of that block, but the remaining-time
 * labels are still set afterwards.
 */
package com.apps.saver.fastcharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import com.apps.saver.fastcharging.model.BatteryState;

class ChargingBatteryReceiver extends BroadcastReceiver {
    final ChargingActivity activity;

    ChargingBatteryReceiver(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            activity.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            Log.e("health", "" + activity.health);
            activity.iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
            Log.e("icon_small", "" + activity.iconSmall);
            activity.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            Log.e("plugged", "" + activity.plugged);
            // Read from the extras Bundle, so a missing presence key gives false and a missing
            // technology key gives null.
            activity.present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            Log.e("present", "" + activity.present);
            activity.technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            Log.e("technology", "" + activity.technology);
            activity.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            Log.e("temperature", "" + activity.temperature);
            activity.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            Log.e("voltage", "" + activity.voltage);
            activity.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.e("level", "" + activity.level);
            activity.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            Log.e("status", "" + activity.status);
            activity.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            Log.e("scale", "" + activity.scale);
            // Percentage by integer division: level 45 on scale 50 gives 4500 / 50 = 90. A scale
            // of 0 throws ArithmeticException, so the catch skips every step after this one.
            activity.batteryLevel = activity.level * 100 / activity.scale;
            BatteryState.current.setHealth(activity.health);
            BatteryState.current.setLevel(activity.level);
            BatteryState.current.setPlugged(activity.plugged);
            BatteryState.current.setScale(activity.scale);
            BatteryState.current.setStatus(activity.status);
            BatteryState.current.setTechnology(activity.technology);
            BatteryState.current.setTemperature(activity.temperature);
            BatteryState.current.setVoltage(activity.voltage);
            // Level and scale are read back from BatteryState.current, which the setters above
            // have just filled.
            activity.updateChargeState(BatteryState.current.getLevel(), BatteryState.current.getScale());
            if (activity.batteryRing != null) {
                // The ring takes the 0 to 100 percentage, not the raw level.
                activity.batteryRing.setProgress(activity.batteryLevel);
            }
        } catch (Exception e) {
            Log.d("BT_CHARGE", "onReceive", e);
        }
        // EXTRA_PLUGGED is 0 on battery and positive for any plug source, and a positive value
        // selects the charging estimate key. If the try block failed before this value was read,
        // the last stored one is used.
        if (activity.plugged > 0) {
            activity.remainingLabel.setText("Charging Left :");
            activity.remainingValue.setText(
                    activity.chargeMonitor.getEstimate(activity.prefs, "prediction_estimates_charging", "Estimating..."));
        } else {
            activity.remainingValue.setText(
                    activity.chargeMonitor.getEstimate(activity.prefs, "prediction_estimates_discharging", "Estimating..."));
            activity.remainingLabel.setText("Time Left :");
        }
    }
}
