/*
 * A sticky background service that watches battery-changed broadcasts and posts notifications.
 * onCreate reads mode flags from default preferences and opens two named preference files into
 * static fields that other classes in the package can read. It also creates the monitor and stats
 * helpers and registers the battery receiver. Notifications use a custom layout, and tapping one
 * opens OptimizeActivity. onDestroy unregisters the receiver and clears both notification ids.
 * Removing the app's task schedules the service to start again about one second later. Bound
 * clients reach it through the binder.
 */
package com.apps.saver.fastcharging;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.apps.saver.fastcharging.model.BatteryStatus;

import monitor.BatteryMonitor;
import monitor.StatsCollector;

public class BatteryService extends Service {
    public static boolean fastChargingEnabled = false;
    public static boolean restartPending = false;
    /**
     * Set true in onCreate and false in onDestroy, so other classes can check whether an instance
     * is alive.
     */
    public static boolean running = false;
    static boolean indicatorEnabled = false;
    static boolean notifyEnabled = false;
    static SharedPreferences indicatorPrefs = null;
    static SharedPreferences storePrefs = null;
    private static SharedPreferences.Editor storeEditor = null;
    /**
     * Captured once, when the class is loaded, not when each service instance starts.
     */
    static long startTime = (System.currentTimeMillis() + 100);
    private final IBattery.BatteryBinder binder = new ServiceBinder(this);
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    boolean pendingStart;
    boolean modeFlag, startFlag;
    int mode;
    /**
     * Cancelled in onDestroy together with notificationStatusId; only the status id is posted in
     * the code here.
     */
    int notificationId = 10000;
    private int notificationStatusId = 10001;
    int batteryLevel = 0;
    String lastText;
    String lastTitle;
    BatteryMonitor batteryMonitor;
    StatsCollector statsCollector;
    NotificationManager notificationManager;
    BatteryStatus batteryStatus = new BatteryStatus();
    private final IntentFilter batteryChangedFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    private BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);


    /**
     * For level 57 this looks up the drawable named b_57. If the lookup throws, the app icon is
     * returned instead.
     */
    public static int getLevelIconId(Context context, int level) {
        try {
            return context.getResources()
                    .getIdentifier("b_" + level, "drawable", context.getPackageName());
        } catch (Exception e) {
            return R.drawable.icon;
        }
    }

    /**
     * The title is blue only for the want_fast_charging icon and red for any other. The subtitle
     * is always the fixed "Tap to optimize" text.
     */
    private RemoteViews buildOptimizeViews(Context context, PendingIntent pendingIntent, String title, int iconId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_optimize);
        remoteViews.setImageViewResource(R.id.imagenotileft, iconId);
        remoteViews.setTextViewText(R.id.title, title);
        if (iconId == R.drawable.want_fast_charging) {
            remoteViews.setTextColor(R.id.title, Color.BLUE);
        } else {
            remoteViews.setTextColor(R.id.title, Color.RED);
        }
        remoteViews.setTextViewText(R.id.text, "Tap to optimize");
        remoteViews.setTextColor(R.id.text, Color.GRAY);
        remoteViews.setTextColor(R.id.optimize_button_notification, Color.WHITE);

        return remoteViews;
    }

    final RemoteViews buildStatusViews(Context context, PendingIntent pendingIntent, String title, String text, int level, int temperature, int iconId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_status);
        remoteViews.setImageViewResource(R.id.imagenotileft, iconId);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextColor(R.id.title, Color.BLACK);
        remoteViews.setTextViewText(R.id.text, text);
        remoteViews.setTextColor(R.id.text, Color.BLACK);
        remoteViews.setTextViewText(R.id.remaining_battery_percent_txt, level + "%");
        remoteViews.setTextColor(R.id.remaining_battery_percent_txt, Color.GRAY);
        // Temperature arrives in tenths of a degree, for either sign
        double displayTemperature = temperature;
        Double tenths = new Double(temperature);
        // Example: 315 is shown as 31.5℃, -50 as -5.0℃.
        displayTemperature = new Double(tenths.doubleValue() / 10.0d);
        // Double.toString always prints at least one decimal, so a reading of 300 shows as 30.0℃.
        remoteViews.setTextViewText(R.id.temperature_txt, new StringBuilder().append("")
                .append(displayTemperature)
                .append("℃")
                .toString());
        remoteViews.setTextColor(R.id.temperature_txt, Color.GRAY);

        return remoteViews;
    }

    /**
     * The notification manager is fetched again here. Each post uses the same id, 10001, so a new
     * notification replaces the previous one rather than stacking.
     */
    final void showNotification(Context context, String title, int iconId) {
        notificationManager = (NotificationManager) getSystemService("notification");

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context, title, iconId);

        notificationBuilder.setAutoCancel(true);

        notificationManager.notify(notificationStatusId, notificationBuilder.build());
    }

    /**
     * Returns the stored level, which stays 0 until something assigns it.
     */
    final int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * The tap target is OptimizeActivity. 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required
     * when starting an activity from a service context. FLAG_CANCEL_CURRENT replaces any earlier
     * pending intent with request code 0, so the latest intent is the one delivered.
     */
    protected NotificationCompat.Builder createNotificationBuilder(Context context, String title, int iconId) {
        Intent intent = new Intent(context, OptimizeActivity.class);
        intent.setFlags(268435456);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContent(buildOptimizeViews(context, pendingIntent, title, iconId));

        return builder;
    }

    /**
     * Clears the notification showNotification posts under notificationStatusId (10001).
     */
    public void cancelNotification() {
        // notificationManager is assigned in onCreate, so calling this before onCreate throws a
        // NullPointerException.
        notificationManager.cancel(notificationStatusId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the level and refresh calls of IBattery.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        mode = prefs.getInt("mode", 1);
        modeFlag = prefs.getBoolean("modeflag", false);
        startFlag = prefs.getBoolean("startflag", false);
        Log.d("BATTERY_STAT", "battery service onCreate");
        // Mode 4 is MODE_MULTI_PROCESS. The shared preferences and the editor go into static
        // fields, so they are replaced each time a new instance is created.
        storePrefs = getSharedPreferences("sp_store", 4);
        indicatorPrefs = getSharedPreferences("BatteryIndicatorPro_preferences", 4);
        storeEditor = storePrefs.edit();
        batteryMonitor = new BatteryMonitor(this);
        statsCollector = new StatsCollector();
        running = true;
        this.notificationManager = (NotificationManager) getSystemService("notification");
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state as
        // soon as it registers.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate must be unregistered here, or Android reports a
        // leaked receiver.
        if (this.batteryReceiver != null) {
            unregisterReceiver(this.batteryReceiver);
        }
        running = false;
        cancelNotification();
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        mode = prefs.getInt("mode", 1);
        modeFlag = prefs.getBoolean("modeflag", false);
        Log.d("BATTERY_STAT", "battery service onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY, which asks the system to recreate the service after killing it for
        // memory.
        return 1;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // Runs when the user removes the app's task.
        restartPending = false;
        // The alarm uses type 3, ELAPSED_REALTIME, which does not wake the device, and flag
        // 1073741824, FLAG_ONE_SHOT. It starts this service about one second later, with request
        // code 1.
        Intent restartIntent = new Intent(getApplicationContext(), BatteryService.class);
        restartIntent.setPackage(getPackageName());
        ((AlarmManager) getApplicationContext().getSystemService("alarm")).set(3, SystemClock.elapsedRealtime() + 1000, PendingIntent.getService(getApplicationContext(), 1, restartIntent, 1073741824));
    }
}
