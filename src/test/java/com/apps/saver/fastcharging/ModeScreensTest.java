/*
 * Robolectric tests of the three mode screens as reached from ModeList, checking system settings,
 * radios, ringer and the "mode" preference after a button press. arrange() puts the device into
 * one known state before every test. openFromListAndPress reproduces the real round trip: it
 * clicks a list row, builds the screen from the exact intent the list started, presses a button,
 * and hands the screen's result back to the list only if the screen finished. Further tests cover
 * the write-settings and notification-policy prompts and the static apply methods called without
 * an activity.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {
    Application app;
    ContentResolver cr;
    SharedPreferences prefs;
    WifiManager wifi;
    AudioManager audio;
    BluetoothAdapter bt;

    @Before
    public void arrange() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        bt = BluetoothAdapter.getDefaultAdapter();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        wifi.setWifiEnabled(true);
        // Bluetooth state is set through the shadow so the adapter reports on without any real
        // radio.
        shadowOf(bt).setState(BluetoothAdapter.STATE_ON);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    int setting(String name) throws Exception {
        return Settings.System.getInt(cr, name);
    }

    /**
     * Grants or denies notification policy access, which the sleep screen is expected to hold
     * before it changes the ringer.
     */
    void policyAccess(boolean granted) {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(granted);
    }

    /** Opens a mode screen from the list as the user does, and presses one of its buttons. */
    Activity openFromListAndPress(ModeList list, int row, Class<? extends Activity> screen, int button) {
        list.findViewById(row).performClick();
        IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // Building the screen from the list's own intent carries the "Mode" extra the list set, as
        // a real launch would.
        Activity a = Robolectric.buildActivity(screen, request.intent).setup().get();
        a.findViewById(button).performClick();
        // A result is delivered only when the screen finished; a screen that stays open, for
        // instance while asking for a permission, never answers the list.
        if (a.isFinishing()) {
            shadowOf(list).receiveResult(request.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        return a;
    }

    @Test
    public void superPowerSavingAppliesItsProfileAndTheListMarksIt() throws Exception {
        ModeList list = Robolectric.buildActivity(ModeList.class).setup().get();
        // Stored after the list was set up, so the list is not reacting to it; the saved result
        // must overwrite this 3 with 1.
        prefs.edit().putInt("mode", 3).commit();
        Activity screen = openFromListAndPress(list, R.id.llSuper_Power_Saving_Mode, PowerSavingMode.class, R.id.btnsavingmodeok);
        // 63 is the 255 brightness ceiling times 0.25 (63.75) truncated, matching the window
        // brightness of 0.25 checked next.
        assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0.25f, screen.getWindow().getAttributes().screenBrightness, 0.001);
        // 30000 ms is a 30-second screen timeout, down from the 600000 ms baseline.
        assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_OFF, bt.getState());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(1, prefs.getInt("mode", 0));
        assertTrue(prefs.getBoolean("modeflag", false));
    }

    @Test
    public void sleepModeAppliesItsProfileAndTheListMarksIt() throws Exception {
        policyAccess(true);
        ModeList list = Robolectric.buildActivity(ModeList.class).setup().get();
        Activity screen = openFromListAndPress(list, R.id.llSleep_Mode, SleepMode.class, R.id.btnsleepmodeok);
        // 25 is 255 × 0.1 = 25.5 truncated, paired with the window brightness of 0.1 below.
        assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0.1f, screen.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_OFF, bt.getState());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(2, prefs.getInt("mode", 0));
    }

    @Test
    public void cancelAndCloseLeaveEverythingAsItWas() throws Exception {
        // Seeded with 2 so the final check shows that no cancel or close replaced the stored mode.
        prefs.edit().putInt("mode", 2).commit();
        ModeList list = Robolectric.buildActivity(ModeList.class).setup().get();
        Activity[] screens = {
            openFromListAndPress(list, R.id.llSuper_Power_Saving_Mode, PowerSavingMode.class, R.id.btnsavingmodecancel),
            openFromListAndPress(list, R.id.llSleep_Mode, SleepMode.class, R.id.btnsleepmodecancel),
            openFromListAndPress(list, R.id.llAdvanced_Customized_Mode, CustomizedMode.class, R.id.btnadvancemodecancel)};
        for (Activity a : screens) {
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            // Cancel buttons finish with RESULT_OK but flags 0, which the list treats as
            // unconfirmed, unlike the flag 1 a save carries.
            assertEquals(0, shadowOf(a).getResultIntent().getFlags());
        }
        // The settings icon on the customized screen closes it instead, and this path answers with
        // RESULT_CANCELED.
        Activity closed = openFromListAndPress(list, R.id.llAdvanced_Customized_Mode, CustomizedMode.class, R.id.imgsettingicon);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());

        assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(600000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_ON, bt.getState());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(2, prefs.getInt("mode", 0));
    }

    @Test
    public void writeSettingsAndNotificationPolicyPrompts() throws Exception {
        // Denies WRITE_SETTINGS through app ops, so the customized screen has to ask for it as
        // soon as it opens.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        CustomizedMode editor = Robolectric.buildActivity(CustomizedMode.class).setup().get();
        IntentForResult ask = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.getAction());
        // The request names this app's own package through a package: URI, so the system settings
        // page opens on this app.
        assertEquals("package:" + app.getPackageName(), ask.intent.getDataString());
        // Declining with RESULT_CANCELED and no data is expected to produce a toast saying the
        // permission is needed.
        shadowOf(editor).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This permission is required"));

        policyAccess(false);
        // Built directly with the "Mode" extra the list would have passed.
        SleepMode sleep = Robolectric.buildActivity(SleepMode.class, new Intent().putExtra("Mode", "Sleep_Mode")).setup().get();
        sleep.findViewById(R.id.btnsleepmodeok).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(sleep).getNextStartedActivity().getAction());
        // Without policy access the screen stays open and opens the policy settings instead; the
        // ringer still normal and the brightness still 200 show that nothing is written before the
        // permission check.
        assertFalse(sleep.isFinishing());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
    }

    /** Applied from the main screen: no policy access, or size class 3 and up, leaves the ringer alone. */
    @Test
    public void ringerLeftAloneWithoutPolicyAccessOrFromSizeClass3() {
        policyAccess(false);
        // A null activity means apply works from the application context alone; the last argument
        // is the size class.
        SleepModeListener.apply(app, null, 1);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // The second call uses size class 3; the ringer must still read normal afterwards.
        PowerSavingClickListener.apply(app, null, 3);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
