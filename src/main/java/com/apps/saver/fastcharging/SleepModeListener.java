/*
 * Confirms the sleep profile from the SleepMode screen. A click first checks that the ringer can
 * be silenced; if it cannot, it opens the notification-policy access screen and stops. Otherwise
 * apply puts the device into a low-power state, and the screen returns RESULT_OK with its intent
 * and closes. apply can also be called with a null screen, and then it changes only system-wide
 * state: ringer, stored brightness, mobile data, airplane mode below API 17, Wi-Fi, Bluetooth and
 * screen-off timeout. Most steps catch their own failures, so one failing step does not stop the
 * later ones.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.apps.saver.fastcharging.model.BatteryState;

public class SleepModeListener implements View.OnClickListener
{
    /**
     * The screen this listener confirms. It is the Context, the window to dim and the source of
     * the size value passed to apply.
     */
    final SleepMode sleepMode;

    SleepModeListener(SleepMode sleepMode)
    {
        this.sleepMode = sleepMode;

    }

    @Override
    public void onClick(View view)
    {
        // Returning here skips apply and setResult, so the screen stays open behind the access
        // settings screen.
        if (askRingerAccess(sleepMode))
            return;
        // The screen is passed as both the Context and the window to dim. Its deviceSizeFlag
        // decides the mobile-data step: only values below 3 turn mobile data off.
        apply(sleepMode, sleepMode, sleepMode.deviceSizeFlag);

        // setFlags replaces any flags already on the intent before the intent goes back to the
        // caller.
        sleepMode.intent.setFlags(1);
        sleepMode.setResult(Activity.RESULT_OK, sleepMode.intent);
        // finish comes after setResult, so the caller receives RESULT_OK together with this
        // intent.
        sleepMode.finish();
    }

    /**
     * Without do-not-disturb access the silent ringer would throw on API 24+, so the access
     * screen is opened instead (true is returned) and the user confirms again after granting it.
     */
    static boolean askRingerAccess(Activity activity)
    {
        if (canSilenceRinger(activity))
            return false;
        activity.startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        Toast.makeText(activity, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * From API 24 the ringer can be set to silent only with notification-policy access.
     */
    static boolean canSilenceRinger(Context context)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
    }

    /**
     * Applies the sleep profile. The screen may be null (the profile applied from the main
     * screen); then only the window brightness of the screen is left alone.
     */
    public static void apply(Context context, SleepMode sleepMode, int sizeClass)
    {
        int level;
        boolean airplaneModeOn;
        WifiManager wifiManager;
        BluetoothAdapter bluetoothAdapter;
        int savedTimeout;
        int timeoutMillis;

        // Without access on API 24+, the ringer is left alone instead of letting setRingerMode
        // throw; the rest of the profile still runs.
        if (canSilenceRinger(context))
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        try
        {
            // If the setting is missing, getInt throws, and the catch skips both the window change
            // and the stored brightness write.
            level = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness");
            if (sleepMode != null) {
                // Window brightness is a 0..1 fraction. It overrides the system level only while
                // this window is shown.
                sleepMode.windowParams.screenBrightness = 0.1F;
                sleepMode.window.setAttributes(sleepMode.windowParams);
            }
            // The stored setting uses the range 0..255, so 0.1 * 255 = 25.5, which the int cast
            // cuts to 25.
            int backlightValue = (int) (0.1 * 255.0D);
            android.util.Log.e("SysBackLightValue", backlightValue + "");
            // Unlike the window value, this stored level stays in effect after the screen closes.
            android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness", backlightValue);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            level = 0;
            Toast.makeText(context, context.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
        // Mobile data is switched off only when sizeClass is below 3. Both branches then run the
        // same airplane-mode step.
        if (sizeClass < 3)
        {
            try {
                // Any failure in checking or toggling mobile data is only logged, so the Wi-Fi,
                // Bluetooth and timeout steps still run.
                if (BatteryState.isMobileDataEnabled(context)) {
                    BatteryState.setMobileDataEnabled(false, context);
                }
            } catch (Exception e) {
                android.util.Log.e("mobiledata", e.toString());
            }
            // The airplane setting is written only below API 17. From API 17 it lives in
            // Settings.Global, where ordinary apps cannot change it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    airplaneModeOn = android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
                    android.util.Log.e("flightmode_enable", "" + airplaneModeOn);
                    // airplaneModeOn holds the prior state. Mode is only switched on, never off, so the
                    // write is always 1 and the broadcast state is true.
                    if (!airplaneModeOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        android.provider.Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", airplaneModeOn ? 0 : 1);
                        Intent airplaneIntent = new Intent("android.intent.action.AIRPLANE_MODE");
                        // Receivers of the airplane-mode action get the new state in the "state"
                        // extra, which here is always true.
                        airplaneIntent.putExtra("state", !airplaneModeOn);
                        context.sendBroadcast(airplaneIntent);
                    }
                } catch (Exception e) {
                    android.util.Log.e("flightmode_enable", e.toString());
                }
            }

        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            try
            {
                airplaneModeOn = android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
                android.util.Log.e("flightmode_enable", "" + airplaneModeOn);
                if (!airplaneModeOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    android.provider.Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", airplaneModeOn ? 0 : 1);
                    Intent airplaneIntent = new Intent("android.intent.action.AIRPLANE_MODE");
                    airplaneIntent.putExtra("state", !airplaneModeOn);
                    context.sendBroadcast(airplaneIntent);
                }
            } catch (Exception e) {
                android.util.Log.e("flightmode_enable", e.toString());
            }
        }

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Only Wi-Fi that is on gets switched off. The boolean result of setWifiEnabled is not
        // checked.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        // Any exception from the Bluetooth adapter is dropped without logging, so the timeout step
        // still runs.
        try
        {
            // getDefaultAdapter returns null on hardware without Bluetooth, and the null check
            // covers that case.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null)
            {
                // Only an adapter that is fully on gets disabled. Adapters that are off or in
                // transition are left as they are.
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
                {
                    bluetoothAdapter.disable();
                }
                else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
                {
                }
                else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {

                }
            }
        }
        catch (Exception e) {

        }

        // 15000 ms is a 15-second screen-off timeout.
        timeoutMillis = 15000;
        try {
            // The previous value is read only to log it; it is not kept for restoring later.
            savedTimeout = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
            android.util.Log.e("newTimeoutTime", "" + timeoutMillis);
            android.util.Log.e("screenTimeoutMillis", "" + savedTimeout);
            android.provider.Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeoutMillis);
            // The value is read back after the write so the log shows what the system actually
            // stored.
            savedTimeout = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
            android.util.Log.e("screenTimeoutMillis", "" + savedTimeout);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }
}
