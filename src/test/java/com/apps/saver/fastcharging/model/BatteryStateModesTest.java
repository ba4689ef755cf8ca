/*
 * Checks BatteryState's static mode methods against the system settings, Wi-Fi, Bluetooth and
 * ringer. setUp grants the permissions BatteryState lists and notification policy access. It then
 * puts the device in a known state: brightness 200, a screen-off timeout of 600000 ms, radios on
 * and the ringer normal. Each test moves away from that state and reads back what the call wrote.
 */
package com.apps.saver.fastcharging.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom mode applied from the main screen, and disableMode, on the system settings and radios. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStateModesTest {
    private Application app;
    private WifiManager wifi;
    private BluetoothAdapter bluetooth;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BatteryState.permissions);
        // The platform refuses ringer changes that touch Do Not Disturb without notification
        // policy access, so it is granted up front.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * getInt throws SettingNotFoundException for an unset name, hence the throws clause.
     */
    private int setting(String name) throws Exception {
        return Settings.System.getInt(app.getContentResolver(), name);
    }

    @Test
    public void disableModeBringsSettingsRadiosAndRingerBack() throws Exception {
        wifi.setWifiEnabled(false);
        bluetooth.disable();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        // The results, brightness 127 and a 60000 ms timeout, differ from the 200 and 600000 set
        // in setUp, so disableMode writes fixed values rather than restoring earlier ones. Radios
        // and ringer come back on.
        BatteryState.disableMode(app, 4);
        assertEquals(127, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void customModeTakesRadiosBrightnessStandbyFromArgumentsRestFromSavedMode() throws Exception {
        // Wi-Fi off and Bluetooth on in the saved mode are the opposite of the arguments, so the
        // assertions show which source each setting comes from.
        ModeFlags saved = new ModeFlags();
        saved.setMuteEnabled(true); // mute
        saved.setWifiEnabled(false);
        saved.setBluetoothEnabled(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("adMode_data", new com.google.gson.Gson().toJson(saved)).commit();

        // Brightness 40 becomes 40 percent of 255, which is 102. The last argument counts minutes,
        // so 2 gives 120000 ms. The ringer goes silent from the saved mute flag.
        BatteryState.applyCustomMode(app, true, false, 40, 5, 2);
        assertTrue(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(2 * 60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
