/*
 * Drives the battery service with battery-changed broadcasts and checks what it posts. It checks
 * the status notification with id 10000 (level, temperature and time-left text), the charger
 * notice with id 10001, and the discharging and charging estimates kept in default shared
 * preferences. Each broadcast is followed by idling the main looper so the service's receiver runs
 * before the assertions. The simulated clock is advanced between broadcasts so each estimate has
 * an elapsed time to work from. The binder test reads the level through the IBattery object that
 * onBind returns.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Scale is fixed at 100, so level is the percentage. Temperature is in tenths of a degree, as
     * -50 becomes "-5.0℃" below. Idling runs the queued broadcast delivery before the caller
     * continues.
     */
    void send(int level, int plugged, int temperature) {
        app.sendBroadcast(MainActivityTest.battery(level, 100, plugged, temperature));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway FrameLayout to read one view's
     * text. It only looks at the status notification, id 10000, and fails with a
     * NullPointerException if that one is not posted.
     */
    String statusText(int id) {
        Notification n = notifications.getNotification(10000);
        View v = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void statusNotificationShowsLevelTemperatureAndEstimate() {
        Robolectric.buildService(BatteryService.class).create();
        send(50, 0, -50);
        assertEquals("50%", statusText(R.id.remaining_battery_percent_txt));
        assertEquals("-5.0℃", statusText(R.id.temperature_txt));
        // The first sample has no earlier sample to compare with, so no rate exists yet.
        assertEquals("Time Left : Estimating...", statusText(R.id.text));
        // One percent in ten minutes: 49 percent left take 490 minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        send(49, 0, 300);
        assertEquals("8 h 10 min", prefs.getString("prediction_estimates_discharging", null));
        assertEquals("Time Left : 8 h 10 min", statusText(R.id.text));

        // With this preference off, the next broadcast removes the status notification instead of
        // updating it.
        prefs.edit().putBoolean("Battery_Status_Notification", false).commit();
        send(48, 0, 300);
        assertNull(notifications.getNotification(10000));
    }

    @Test
    public void chargerConnectedPostsOptimizeNoticeAndChargingEstimate() {
        BatteryService service = Robolectric.buildService(BatteryService.class).create().get();
        send(60, 0, 300);
        // Plugged 0 means no charger, so the notice stays absent until a broadcast with plugged 2
        // arrives.
        assertNull(notifications.getNotification(10001));
        send(60, 2, 300);
        Notification n = notifications.getNotification(10001);
        View views = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Tap to optimize", ((TextView) views.findViewById(R.id.text)).getText().toString());
        assertEquals(OptimizeActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // On the first charging sample the stored charging estimate is still the placeholder text.
        assertEquals("Estimating...", prefs.getString("prediction_estimates_charging", null));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        send(62, 2, 300);
        // Two percent in four minutes: 38 percent to full take 76 minutes.
        assertEquals("1 h 16 min", prefs.getString("prediction_estimates_charging", null));

        // cancelNotification removes the charger notice posted above.
        service.cancelNotification();
        assertNull(notifications.getNotification(10001));
    }

    @Test
    public void binderGivesAndRefreshesTheLevel() {
        BatteryService service = Robolectric.buildService(BatteryService.class).create().get();
        send(40, 0, 300);
        IBattery binder = (IBattery) service.onBind(new Intent(app, BatteryService.class));
        assertEquals(40, binder.getBatteryLevel());
        // The main looper is not idled after this sticky send, so the 70 is expected to come from
        // refreshBattery reading the battery state itself.
        app.sendStickyBroadcast(MainActivityTest.battery(70, 100, 0, 300));
        binder.refreshBattery();
        assertEquals(70, binder.getBatteryLevel());
    }
}
