/*
 * Each battery intent is reduced to a percent and a plug state. The level goes into the service,
 * and an estimate string goes into the default shared preferences under a charging or a
 * discharging key. The ongoing notification is then rebuilt from that stored string, or cancelled.
 * The last plug value and the start of the current stretch carry over between broadcasts, so every
 * broadcast must reach this same instance.
 */
package com.apps.saver.fastcharging;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

/**
 * BatteryService's battery receiver: keeps the service's level current, writes the remaining-time
 * estimates the main and charging screens read, posts the status notification while the Settings
 * toggle is on, and the "Tap to optimize" notification when the charger is connected.
 */
class BatteryChangeReceiver extends BroadcastReceiver {
    final BatteryService service;
    // -1 until the first broadcast, so only a real plug-in after that posts the optimize notice.
    int lastPlugged = -1;
    // Level and time when the current charging or discharging stretch began.
    int startLevel;
    long startTime;

    BatteryChangeReceiver(BatteryService service) {
        this.service = service;
    }

    /**
     * Turns the raw level and scale extras into a percent with integer division. A missing or zero
     * scale gives 0 and avoids dividing by zero; for example, level 150 with scale 200 gives 75.
     */
    static int getPercent(Intent intent) {
        int scale = intent.getIntExtra("scale", 0);
        return scale > 0 ? intent.getIntExtra("level", 0) * 100 / scale : 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = getPercent(intent);
        int plugged = intent.getIntExtra("plugged", 0);
        service.batteryLevel = level;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Charging and discharging estimates are kept under separate keys, so switching state
        // leaves the other estimate as it was.
        String key = plugged > 0 ? "prediction_estimates_charging" : "prediction_estimates_discharging";
        long now = SystemClock.elapsedRealtime();
        // True on the first broadcast and whenever plugged flips between zero and nonzero. A
        // change between two plug types, say 1 to 2, keeps the current stretch.
        if (lastPlugged < 0 || (lastPlugged > 0) != (plugged > 0)) {
            // A new stretch: no rate is known yet.
            startLevel = level;
            startTime = now;
            prefs.edit().putString(key, "Estimating...").commit();
        } else if (level != startLevel) {
            // Time per percent observed since the stretch began, times the percent still to go.
            long perPercent = (now - startTime) / Math.abs(level - startLevel);
            // Example: charging from 40 to 50 over 1,200,000 ms gives 120,000 ms per percent. With
            // 50 percent still to go that is 6,000,000 ms, or 100 minutes, shown as 1 h 40 min.
            // The else-if guarantees level differs from startLevel, so the divisor is never zero.
            long minutes = perPercent * (plugged > 0 ? 100 - level : level) / 60000;
            prefs.edit().putString(key, (minutes / 60) + " h " + (minutes % 60) + " min").commit();
        }
        // Fires only when the previous broadcast was unplugged (0); a switch between two plugged
        // types keeps lastPlugged above zero and posts nothing.
        if (plugged > 0 && lastPlugged == 0) {
            service.showNotification(context, "Charger connected", R.drawable.want_fast_charging);
        }
        // Updated only after both edge checks above, because they compare against the previous
        // broadcast's value.
        lastPlugged = plugged;

        // The toggle counts as on until it is stored as false.
        if (prefs.getBoolean("Battery_Status_Notification", true)) {
            // Reads back the string just written, or the earlier estimate when this broadcast
            // wrote nothing because the level had not moved.
            String text = (plugged > 0 ? "Charging Left : " : "Time Left : ") + prefs.getString(key, "Estimating...");
            Intent mainIntent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 2 with FLAG_UPDATE_CURRENT reuses one pending intent across broadcasts
            // instead of creating a new one each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .setContent(service.buildStatusViews(context, pendingIntent, context.getString(R.string.app_name), text,
                            level, intent.getIntExtra("temperature", 0), BatteryService.getLevelIconId(context, level)));
            // The same id is used every time, so each broadcast replaces the status notification
            // rather than adding another.
            service.notificationManager.notify(service.notificationId, builder.build());
        } else {
            service.notificationManager.cancel(service.notificationId);
        }
    }
}
