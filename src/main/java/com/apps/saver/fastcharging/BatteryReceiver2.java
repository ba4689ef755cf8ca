/*
 * Receives battery broadcasts, copies each extra into fields of the owning MainActivity and into
 * the shared BatteryState.current model, then refreshes that activity's battery display. The
 * receiver keeps the activity given to its constructor and writes its fields and views directly.
 * onReceive runs on the main thread unless the receiver was registered with a handler. After
 * storing the values it calls updateBatteryLevel and showOptionsView, then picks the charging or
 * discharging estimate from the plugged value.
 */
package com.apps.saver.fastcharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.apps.saver.fastcharging.model.BatteryState;

class BatteryReceiver2 extends BroadcastReceiver {
    /**
     * Activity whose fields and views are overwritten on every broadcast; the receiver keeps this
     * reference for its whole life.
     */
    final MainActivity activity;

    BatteryReceiver2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(
            Context context,
            Intent batteryintent) {


        // The Wi-Fi supplicant state is only logged; nothing below uses it.
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        SupplicantState state = wifiManager.getConnectionInfo().getSupplicantState();
        Log.e("supplicant state: ", (state + ""));

        // Missing integer extras fall back to 0, so an intent without them sets health, plugged,
        // level and the rest to zero rather than keeping earlier values.
        activity.health = batteryintent.getIntExtra("health", 0);
        Log.e("health", (activity.health + ""));

        activity.iconSmall = batteryintent.getIntExtra("icon-small", 0);
        Log.e("icon_small", (activity.iconSmall + ""));

        activity.plugged = batteryintent.getIntExtra("plugged", 0);
        Log.e("plugged", (activity.plugged + ""));

        // present and technology are read from the Bundle without a default, so absent keys give
        // false and null.
        activity.present = batteryintent.getExtras().getBoolean("present");
        Log.e("present", (activity.present + ""));

        activity.technology = batteryintent.getExtras().getString("technology");
        Log.e("technology", (activity.technology + ""));
        activity.temperature = batteryintent.getIntExtra("temperature", 0);
        Log.e("temperature", (activity.temperature + ""));
        activity.voltage = batteryintent.getIntExtra("voltage", 0);
        Log.e("voltage", (activity.voltage + ""));

        activity.level = batteryintent.getIntExtra("level", 0);
        Log.e("level", (activity.level + ""));

        activity.status = batteryintent.getIntExtra("status", 0);
        Log.e("status", (activity.status + ""));

        activity.batteryScale = batteryintent.getIntExtra("scale", 0);
        Log.e("scale", (activity.batteryScale + ""));

        // Integer percentage of level over scale, e.g. level 37 with scale 50 gives 3700 / 50 =
        // 74.
        activity.batteryPercent = (activity.level * 100) / activity.batteryScale;

        // setting values to singleton model class whose data is shared among
        // activities
        BatteryState.current.setHealth(activity.health);
        // The model gets the raw level and scale, not the computed percentage; batteryPercent
        // lives only on the activity.
        BatteryState.current.setLevel(activity.level);
        BatteryState.current.setPlugged(activity.plugged);
        BatteryState.current.setScale(activity.batteryScale);
        BatteryState.current.setStatus(activity.status);
        BatteryState.current.setTechnology(activity.technology);
        BatteryState.current.setTemperature(activity.temperature);
        BatteryState.current.setVoltage(activity.voltage);


        // The display is fed from the model just written, so it sees the same level and scale as
        // the activity fields.
        activity.updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());
        activity.showOptionsView();
        // Any positive plugged value (AC, USB or wireless) counts as charging; 0 selects the
        // discharge estimate and the "Time Left" label.
        if (activity.plugged > 0) {
            activity.remainingLabel.setText("Charging Left :");
            activity.remainingValueLabel.setText(activity.batteryStatus.getEstimate(activity.prefs,"prediction_estimates_charging", "Estimating..."));
        } else {
            activity.remainingValueLabel.setText(activity.batteryStatus.getEstimate(activity.prefs,"prediction_estimates_discharging", "Estimating..."));
            activity.remainingLabel.setText("Time Left :");
        }

    }
}
