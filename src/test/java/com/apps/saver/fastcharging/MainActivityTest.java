/*
 * Exercises the main dashboard: the percentage ring and time-left row driven by battery
 * broadcasts, the mode switch, and the quick toggles for Wi-Fi, Bluetooth, GPS, airplane mode,
 * mobile data, brightness, screen timeout and ringer. It also covers the tabs to the other
 * screens, sharing, the rate prompt, and the start of BatteryService with its
 * notification-permission request. Before every test, notification-policy access is granted and
 * brightness and timeout are fixed at 100 and 30 s, which the toggle expectations step from. The
 * static helpers are shared: battery builds the broadcast that BatteryServiceTest also sends, and
 * icon identifies a toggle's state by the resource its drawable was created from.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Uses raw extra keys, with status 3 and health 2 fixed. The shown percentage is level over
     * scale, so 45 of 50 reads as 90.
     */
    static Intent battery(int level, int scale, int plugged, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale)
                .putExtra("plugged", plugged).putExtra("temperature", temperature).putExtra("present", true)
                .putExtra("technology", "Li-ion").putExtra("health", 2).putExtra("status", 3).putExtra("voltage", 4000);
    }

    static void grantAll(Application app) {
        // Policy access keeps mute and mode changes from detouring to a permission screen. The
        // brightness and timeout values are the baselines the toggle tests step from.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(Activity a, int id) {
        // Returns the drawable's source resource id, so a toggle's state is compared against
        // R.drawable ids rather than pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String startedClass(Activity a) {
        // Each call consumes one queued start. It throws a NullPointerException if no activity was
        // started since the last call.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // The first battery broadcast builds the quick toggle panel, as the sticky one does on a device.
    MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.sendBroadcast(battery(50, 100, 0, 300));
        idle();
        return a;
    }

    int system(String name) {
        // -1 marks a setting that was never written.
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    @Before
    public void setUp() {
        grantAll(app);
    }

    @Test
    public void dashboardFollowsBatteryBroadcast() {
        // Mode 2 should label the dashboard with the sleep mode name, and the stored discharging
        // estimate is shown unchanged.
        prefs.edit().putInt("mode", 2).putString("prediction_estimates_discharging", "3 h 5 min").commit();
        MainActivity a = start();
        // Scale 50 instead of 100 checks that the percent is really computed: 45 * 100 / 50 = 90.
        app.sendBroadcast(battery(45, 50, 0, 300));
        idle();
        assertEquals("90", text(a, R.id.txtbattery_text));
        assertEquals(90, ((RingProgressBar) a.findViewById(R.id.progress_bar_1)).getProgress());
        assertEquals("Time Left :", text(a, R.id.txtremaining));
        assertEquals("3 h 5 min", text(a, R.id.txtremainingval));
        assertEquals(a.getString(R.string.Sleep_Mode), text(a, R.id.txtmode));
        // Plugged 2 switches the row to the charging label. With no charging estimate stored, the
        // placeholder shows.
        app.sendBroadcast(battery(46, 50, 2, 300));
        idle();
        assertEquals("92", text(a, R.id.txtbattery_text));
        assertEquals("Charging Left :", text(a, R.id.txtremaining));
        assertEquals("Estimating...", text(a, R.id.txtremainingval));
    }

    @Test
    public void modeSwitchAppliesAndDisablesTheMode() {
        MainActivity a = start();
        // Turning the mode on saves modeflag and sets brightness 63. Turning it off sets 127, not
        // the 100 set in setUp.
        a.findViewById(R.id.imgbtnmodeon).performClick();
        assertTrue(prefs.getBoolean("modeflag", false));
        assertEquals(R.drawable.on_btn, icon(a, R.id.imgbtnmodeon));
        assertEquals(63, system(Settings.System.SCREEN_BRIGHTNESS));
        a.findViewById(R.id.imgbtnmodeon).performClick();
        assertFalse(prefs.getBoolean("modeflag", true));
        assertEquals(R.drawable.off_btn, icon(a, R.id.imgbtnmodeon));
        assertEquals(127, system(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void wifiToggle() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on, so one click turns it off and shows the off icon.
        wifi.setWifiEnabled(true);
        MainActivity a = start();
        a.findViewById(R.id.llwifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi36, icon(a, R.id.imgbtnwifi));
    }

    @Test
    public void bluetoothToggle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Set before start so that the first drawn icon already shows Bluetooth as off.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        MainActivity a = start();
        assertEquals(R.drawable.bluetooh36, icon(a, R.id.imgbtnbluetooth));
        a.findViewById(R.id.llbluetooth).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.bluetooh_36, icon(a, R.id.imgbtnbluetooth));
    }

    @Test
    public void gpsToggleOpensLocationSettingsAndRedrawsOnReturn() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity a = start();
        // The click does not switch GPS itself. It opens location settings for result with request
        // code 1, and the icon stays as it was.
        a.findViewById(R.id.llgps).performClick();
        assertEquals(R.drawable.gps36, icon(a, R.id.imgbtngps));
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", r.intent.getAction());
        assertEquals(1, r.requestCode);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Even a cancelled result triggers a redraw, which now sees the provider enabled.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.gps_36, icon(a, R.id.imgbtngps));
    }

    @Test
    public void airplaneToggleOpensSettingsAndIconFollowsTheChange() {
        MainActivity a = start();
        a.findViewById(R.id.llFlightmode).performClick();
        assertEquals("android.settings.AIRPLANE_MODE_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        // The icon changes only when the airplane-mode broadcast arrives after the global setting
        // flips, not on the click.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        assertEquals(R.drawable.flight_36, icon(a, R.id.imgbtnFlightmode));
    }

    @Test
    public void mobileDataToggleOpensDataUsageSettings() {
        MainActivity a = start();
        a.findViewById(R.id.llData).performClick();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", startedClass(a));
    }

    @Test
    public void brightnessToggleStepsFromTheCurrentLevel() {
        // 100 lies in the third bucket (up to 127), so the next step is the fourth level.
        MainActivity a = start();
        // With brightness at 100, the first drawn icon already shows the third level.
        assertEquals(R.drawable.brightness_3_36, icon(a, R.id.imgbtnbrightness));
        a.findViewById(R.id.llbrightness).performClick();
        // One click steps brightness from 100 to 191, and the icon to the fourth level.
        assertEquals(191, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.brightness_4_36, icon(a, R.id.imgbtnbrightness));
    }

    @Test
    public void timeoutToggleStepsToNextTimeout() {
        MainActivity a = start();
        a.findViewById(R.id.llTimeout).performClick();
        // From the 30 s baseline, one click moves the timeout to 60 s.
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.timeout_1m_36, icon(a, R.id.imgbtnTimeout));
    }

    @Test
    public void soundToggleCyclesRinger() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // From normal, one click goes straight to silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        MainActivity a = start();
        a.findViewById(R.id.llSound).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.silent_32, icon(a, R.id.imgbtnSound));
    }

    @Test
    public void tabsOpenTheirScreens() {
        int[] tabs = {R.id.llCharge, R.id.llbatttery_Details, R.id.llTask_Killer, R.id.llMode};
        Class<?>[] screens = {ChargingActivity.class, DetailActivity.class, TaskKiller.class, ModeList.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab finishes the dashboard, so a fresh one is started for every tab.
            MainActivity a = start();
            a.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(a));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void modeTabAsksForWriteSettingsFirst() {
        // Denying the write_settings app-op makes the mode tab open the manage-write-settings
        // screen instead of ModeList, and the dashboard stays open.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:write_settings", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity a = start();
        // Drops any activity starts that start() already queued, so the next one read is the
        // tab's.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.llMode).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(a.isFinishing());
    }

    @Test
    public void shareButtonSendsEditableText() {
        MainActivity a = start();
        a.findViewById(R.id.imgbtnshare).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edtName);
        // The prefilled text must contain the store link built from this package name.
        assertTrue(text.getText().toString().contains("details?id=" + a.getPackageName()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts a chooser whose wrapped intent is an ACTION_SEND carrying the
        // edited text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void optimizeOpensOptimizeScreen() {
        MainActivity a = start();
        a.findViewById(R.id.txtoptimize).performClick();
        assertEquals(OptimizeActivity.class.getName(), startedClass(a));
    }

    @Test
    public void ringOpensBatteryUsage() {
        Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "PowerUsage";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(usage, info);
        MainActivity a = start();
        a.findViewById(R.id.progress_bar_1).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void ratePromptShowsOnceTheReviewDateHasPassed() {
        // The review date lives in preferences named after the package, not the default ones. A
        // date in the past makes the prompt show on start.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("REVIEW_DATE", "01-01-2020").commit();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        start();
        // The rate dialog is expected to be the first dialog shown.
        ShadowAlertDialog shadow = shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0));
        assertEquals("Battery Saver", shadow.getTitle().toString());
        assertEquals("Please rate this app", shadow.getMessage().toString());
    }

    @Test
    public void startsBatteryServiceAndHandlesItsPermissionRequest() {
        MainActivity a = start();
        // start() launches BatteryService, and the activity also requests a permission whose
        // request code is read back here.
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        // Answering with a denied POST_NOTIFICATIONS grant must produce the explanatory toast.
        a.onRequestPermissionsResult(code, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Until you grant the permission"));
    }
}
