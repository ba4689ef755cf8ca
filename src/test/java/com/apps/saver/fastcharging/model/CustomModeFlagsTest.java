/*
 * Drives the CustomizedMode editor as a user would and reads back the ModeFlags JSON it saved
 * under adMode_data. It then lets the device drift and turns the mode on through MainActivity's
 * switch. The editor must save, and the mode preferences must be committed, before MainActivity is
 * built. Wi-Fi and Bluetooth coming back on shows that the switch reads each flag under the name
 * the editor wrote it with.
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
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import com.apps.saver.fastcharging.CustomizedMode;
import com.apps.saver.fastcharging.MainActivity;
import com.apps.saver.fastcharging.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The custom mode saved by the CustomizedMode editor is applied by the main screen's mode switch,
 * each choice read under the same ModeFlags name it was saved under.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomModeFlagsTest {

    @Test
    public void savedCustomModeIsAppliedByMainScreenSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before anything runs, since applying the mode changes settings and radios.
        shadowOf(app).grantPermissions(BatteryState.permissions);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

        // Editor: Wi-Fi and Bluetooth on (mute and vibrate off), then save.
        CustomizedMode editor = Robolectric.buildActivity(CustomizedMode.class,
                new Intent(app, CustomizedMode.class).putExtra("Mode", "Advance_Customized_Mode")).setup().get();
        // Each click toggles one choice; Wi-Fi and Bluetooth start off in the editor, so one click
        // each turns them on.
        editor.findViewById(R.id.imgbtnadvance_wifi).performClick();
        editor.findViewById(R.id.imgbtnadvance_bluetooth).performClick();
        editor.findViewById(R.id.btnadvancemodeok).performClick();
        ModeFlags saved = new com.google.gson.Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(app)
                .getString("adMode_data", ""), ModeFlags.class);
        assertTrue(saved.isWifiOn());
        assertTrue(saved.isBluetoothOn());
        assertFalse(saved.isMuteOn());

        // The device drifts away from the saved mode, then the main switch turns mode 3 on.
        wifi.setWifiEnabled(false);
        bluetooth.disable();
        // Set again so that any brightness or timeout seen at the end can only have come from the
        // switch.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        // commit writes synchronously, so the MainActivity built next already reads mode 3 and
        // modeflag false.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("mode", 3).putBoolean("modeflag", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgbtnmodeon).performClick();

        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());
        // Brightness and timeout moved off 200 and 600000, so the switch wrote them too, though
        // neither was chosen in the editor.
        assertEquals(63, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
