/*
 * Robolectric tests of the Settings screen and of the power-connected broadcast. Each of the three
 * rows flips a boolean preference that defaults to true and swaps its tick image. Turning off
 * "Start_App_on_Charging" stops a charger connection from opening ChargingActivity. Both tests use
 * the app's default shared preferences.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Returns the drawable resource id the ImageView's image came from, telling tick_on from
     * tick_off.
     */
    int icon(Settings s, int id) {
        return shadowOf(((ImageView) s.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachRowTurnsItsDefaultOnSettingOff() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        int[] rows = {R.id.llStart_App_on_Charging, R.id.llBattery_Status_Notification, R.id.llCharging_sound};
        int[] ticks = {R.id.imgStart_App_on_Charging, R.id.imgBattery_Status_Notification, R.id.imgCharging_sound};
        String[] keys = {"Start_App_on_Charging", "Battery_Status_Notification", "sound"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(R.drawable.tick_on, icon(s, ticks[i]));
            s.findViewById(rows[i]).performClick();
            // Read with a default of true, so a missing key counts as still on and only a stored
            // false passes.
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
            assertEquals(R.drawable.tick_off, icon(s, ticks[i]));
        }
        s.findViewById(R.id.imgsettingicon).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void chargerConnectedOpensTheAppOnlyWhileStartOnChargingIsOn() {
        // The broadcast is limited to this app's package, and the main looper is idled so the
        // receiver runs before the started activity is read.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingActivity.class.getName(), started.getComponent().getClassName());

        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        s.findViewById(R.id.llStart_App_on_Charging).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // With the setting off, the receiver is expected to start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
