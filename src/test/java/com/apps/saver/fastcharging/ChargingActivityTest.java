/*
 * Checks the charging screen against battery-changed broadcasts: the three stage labels, the plug
 * label, the ring progress, and whether the remaining-time row shows the stored charging or
 * discharging estimate. Setup seeds both estimates and a sticky charging broadcast before building
 * the activity, so the first delivery already has data. Other tests cover the tip popups on the
 * stage icons, the ring's jump to the system battery-usage screen when something resolves it, and
 * the single registration of the battery receiver. The bottom tabs are covered too; each one
 * starts another screen and finishes this one.
 */
package com.apps.saver.fastcharging;

import static com.apps.saver.fastcharging.DetailActivityTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ChargingActivity> controller;
    private ChargingActivity charging;

    @Before
    public void openCharging() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prediction_estimates_charging", "1 h 20 min")
                .putString("prediction_estimates_discharging", "9 h 5 min").commit();
        // DetailActivityTest.battery takes level, status and plugged. In BatteryManager terms,
        // status 2 is charging and plugged 1 is AC.
        app.sendStickyBroadcast(battery(90, 2, 1));
        controller = Robolectric.buildActivity(ChargingActivity.class).setup();
        charging = controller.get();
        // Idling delivers the sticky broadcast to the receiver the activity registered during
        // setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) charging.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryBroadcastsDriveStagesPlugRingAndTimeLeft() {
        // At 90 percent while charging, the fast stage reads as done and the full stage as
        // running.
        assertEquals("Finished", text(R.id.txtfastcharge));
        assertEquals("Ongoing", text(R.id.txtfullcharge));
        assertEquals("AC", text(R.id.txtimgchargeicon));
        assertEquals(View.VISIBLE, charging.findViewById(R.id.imgchargeiconLayout).getVisibility());
        assertEquals(90, ((RingProgressBar) charging.findViewById(R.id.waveLoadingView)).getProgress());
        assertEquals("Charging Left :", text(R.id.txtremaining));
        assertEquals("1 h 20 min", text(R.id.txtremainingval));

        // Status 3 is discharging and plugged 0 means no charger. So every stage waits, the plug
        // icon hides, and the row switches to the discharging estimate.
        app.sendStickyBroadcast(battery(85, 3, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Waiting", text(R.id.txtfastcharge));
        assertEquals("Waiting", text(R.id.txtfullcharge));
        assertEquals(View.INVISIBLE, charging.findViewById(R.id.imgchargeiconLayout).getVisibility());
        assertEquals(85, ((RingProgressBar) charging.findViewById(R.id.waveLoadingView)).getProgress());
        assertEquals("Time Left :", text(R.id.txtremaining));
        assertEquals("9 h 5 min", text(R.id.txtremainingval));
    }

    @Test
    public void stageIconsShowTheirTipUntilTheTimerClosesIt() throws Exception {
        // icons and tips are parallel arrays: touching icons[i] must show the text of tips[i].
        int[] icons = {R.id.imgfastcharge, R.id.imgfullcharge, R.id.imgtricklecharge};
        int[] tips = {R.string.Use_Constant, R.string.Reduce_charge, R.string.Use_Trickle};
        PopupWindow popup = null;
        for (int i = 0; i < icons.length; i++) {
            long now = SystemClock.uptimeMillis();
            // A bare ACTION_DOWN at (5, 5) is enough to show the tip; no ACTION_UP is ever sent.
            charging.findViewById(icons[i]).dispatchTouchEvent(
                    MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // Each touch may open a new popup, so the latest one is read every time; after the
            // loop, popup holds the third tip.
            popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            TextView tip = (TextView) popup.getContentView().findViewById(R.id.custom_toast_message);
            assertEquals(charging.getString(tips[i]), tip.getText().toString());
        }
        // The closing timer is waited for in real time with short sleeps, and each idle runs any
        // work posted back to the main thread. The five-second bound makes a popup that never
        // closes fail the assertion instead of hanging the test.
        long deadline = System.currentTimeMillis() + 5000;
        while (popup.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(popup.isShowing());
    }

    @Test
    public void ringOpensBatteryUsageOnlyWhereOneResolves() {
        View ring = charging.findViewById(R.id.waveLoadingView);
        // With no activity resolving ACTION_POWER_USAGE_SUMMARY yet, the click must start nothing.
        ring.performClick();
        assertNull(shadowOf(charging).getNextStartedActivity());

        ResolveInfo usage = new ResolveInfo();
        usage.activityInfo = new android.content.pm.ActivityInfo();
        usage.activityInfo.packageName = "com.android.settings";
        usage.activityInfo.name = "PowerUsageSummary";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), usage);
        // The pause and resume come after the resolver is registered, and the same resume path is
        // what the receiver count below checks.
        controller.pause().resume();
        ring.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(charging).getNextStartedActivity().getAction());
        // The usage screen opens on top of this one; this screen does not finish.
        assertFalse(charging.isFinishing());
        // resuming again does not register the battery receiver a second time
        int registered = 0;
        // Counts registrations of ChargingBatteryReceiver across the whole application; a second
        // registration on resume would make this 2.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof ChargingBatteryReceiver) {
                registered++;
            }
        }
        assertEquals(1, registered);
    }

    @Test
    public void bottomTabsOpenTheOtherScreens() {
        // Granting write-settings and notification-policy access keeps the mode tab from detouring
        // to a permission screen, which MainActivityTest shows happens without them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        int[] tabs = {R.id.llBattery, R.id.llbatttery_Details, R.id.llMode, R.id.llTask_Killer};
        Class<?>[] screens = {MainActivity.class, DetailActivity.class, ModeList.class, TaskKiller.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab click finishes its screen, so every tab after the first gets a freshly
            // built activity.
            ChargingActivity screen = i == 0 ? charging : Robolectric.buildActivity(ChargingActivity.class).setup().get();
            screen.findViewById(tabs[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
