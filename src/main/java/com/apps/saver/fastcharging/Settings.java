/*
 * Shows the settings screen with three on/off options: charging sound, start app on charging and
 * battery status notification. Each is kept as a boolean in default shared preferences and reads
 * as true when never saved. onCreate reads the three values and shows a tick_on or tick_off icon
 * for each. It then hands this activity to the three toggle listeners, which use its
 * package-visible preferences, editor and icon fields. The back icon closes the screen through
 * SettingsCloseListener.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Settings extends Activity {
    boolean startOnCharging;

    boolean batteryNotification;
    boolean soundEnabled;
    ImageView batteryNotificationIcon;
    ImageView startOnChargingIcon;
    SharedPreferences preferences;
    /**
     * This single editor is created in onCreate and is used by the toggle listeners to put and
     * commit values.
     */
    SharedPreferences.Editor preferencesEditor;
    private LinearLayout batteryNotificationLayout;
    private LinearLayout startOnChargingLayout;
    private LinearLayout soundLayout;
    ImageView soundIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bt_setting);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // These keys must match the ones the listeners write. On a fresh install none exist, so
        // all three read true and every icon starts ticked.
        startOnCharging = preferences.getBoolean("Start_App_on_Charging",
                true);
        batteryNotification = preferences.getBoolean(
                "Battery_Status_Notification", true);
        soundEnabled = preferences.getBoolean("sound", true);
        ImageView back = (ImageView) findViewById(R.id.imgsettingicon);
        TextView t = (TextView) findViewById(R.id.txtinfoname);
        t.setText(getString(R.string.Setting));
        back.setOnClickListener(new SettingsCloseListener(this));

        batteryNotificationLayout = (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
        startOnChargingLayout = (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
        soundLayout = (LinearLayout) findViewById(R.id.llCharging_sound);

        startOnChargingIcon = (ImageView) findViewById(R.id.imgStart_App_on_Charging);

        batteryNotificationIcon = (ImageView) findViewById(R.id.imgBattery_Status_Notification);

        soundIcon = (ImageView) findViewById(R.id.imgCharging_sound);

        // The icons set here reflect only the stored values at start; later taps change them
        // through the listeners, as SoundToggleListener does for the sound icon.
        if (soundEnabled) {
            soundIcon.setImageResource(R.drawable.tick_on);
        } else {
            soundIcon.setImageResource(R.drawable.tick_off);
        }

        if (startOnCharging) {

            startOnChargingIcon.setImageResource(R.drawable.tick_on);
        } else {

            startOnChargingIcon.setImageResource(R.drawable.tick_off);
        }

        if (batteryNotification) {

            batteryNotificationIcon.setImageResource(R.drawable.tick_on);
        } else {

            batteryNotificationIcon.setImageResource(R.drawable.tick_off);
        }

        // The whole row receives the click, not just its icon.
        soundLayout.setOnClickListener(new SoundToggleListener(this));

        batteryNotificationLayout.setOnClickListener(new NotificationToggleListener(
                this));
        startOnChargingLayout
                .setOnClickListener(new StartOnChargingListener(this));

    }

}
