package com.apps.saver.fastcharging;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.apps.saver.fastcharging.model.BatteryState;

/**
 * Applies a low-power profile: silent ringer, dim screen, data and radios off, short timeout. Then
 * it finishes SleepMode with RESULT_OK.
 */
class SleepModeListener implements View.OnClickListener
{
    final SleepMode sleepMode;
    private int savedTimeout;
    private int timeoutMillis;

    SleepModeListener(SleepMode sleepMode)
    {
        this.sleepMode = sleepMode;

    }

    @Override
    public void onClick(View view)
    {
        this.sleepMode.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        try
        {
            // The prior system brightness is kept in level before being overwritten. It falls back
            // to 0 if the setting is missing.
            sleepMode.level = android.provider.Settings.System.getInt(this.sleepMode.getContentResolver(), "screen_brightness");
            // The window value takes effect on this screen at once. The system setting uses a 0 to
            // 255 scale.
            this.sleepMode.windowParams.screenBrightness = 0.1F;
            sleepMode.window.setAttributes(this.sleepMode.windowParams);
            // 0.1 * 255 = 25.5, which truncates to 25.
            double tempBkValue = 0.1 * 255.0D;
            int tmpkValue = (int) tempBkValue;
            android.util.Log.e("SysBackLightValue", tmpkValue + "");
            android.provider.Settings.System.putInt(this.sleepMode.getContentResolver(), "screen_brightness", tmpkValue);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            sleepMode.level = 0;
            Toast.makeText(sleepMode, sleepMode.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
        // Devices with deviceSizeFlag below 3 also get mobile data turned off. Both branches share
        // the airplane step.
        if (this.sleepMode.deviceSizeFlag < 3)
        {
            try {
                if (BatteryState.isMobileDataEnabled(this.sleepMode)) {
                    BatteryState.setMobileDataEnabled(false, this.sleepMode);
                }
            } catch (Exception e) {
                android.util.Log.e("mobiledata", e.toString());
            }
            // Airplane mode is written to System settings and broadcast only below API 17. From 17
            // on the step is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    sleepMode.flag = android.provider.Settings.System.getInt(sleepMode.getContentResolver(), "airplane_mode_on", 0) == 1;
                    android.util.Log.e("flightmode_enable", "" + sleepMode.flag);
                    // flag holds the prior state. Mode is only switched on, never off, so the
                    // write is always 1 and the broadcast state is true.
                    if (!sleepMode.flag && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        android.provider.Settings.System.putInt(sleepMode.getContentResolver(), "airplane_mode_on", sleepMode.flag ? 0 : 1);
                        Intent airplaneIntent = new Intent("android.intent.action.AIRPLANE_MODE");
                        airplaneIntent.putExtra("state", !sleepMode.flag);
                        sleepMode.sendBroadcast(airplaneIntent);
                    }
                } catch (Exception e) {
                    android.util.Log.e("flightmode_enable", e.toString());
                }
            }

        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            try
            {
                sleepMode.flag = android.provider.Settings.System.getInt(sleepMode.getContentResolver(), "airplane_mode_on", 0) == 1;
                android.util.Log.e("flightmode_enable", "" + sleepMode.flag);
                if (!sleepMode.flag && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    android.provider.Settings.System.putInt(sleepMode.getContentResolver(), "airplane_mode_on", sleepMode.flag ? 0 : 1);
                    Intent airplaneIntent = new Intent("android.intent.action.AIRPLANE_MODE");
                    airplaneIntent.putExtra("state", !sleepMode.flag);
                    sleepMode.sendBroadcast(airplaneIntent);
                }
            } catch (Exception e) {
                android.util.Log.e("flightmode_enable", e.toString());
            }
        }

        // Wi-Fi is only ever turned off here.
        sleepMode.wifiManager = (WifiManager) sleepMode.getSystemService(Context.WIFI_SERVICE);
        if (sleepMode.wifiManager.isWifiEnabled()) {
            sleepMode.wifiManager.setWifiEnabled(false);
        }
        try
        {
            sleepMode.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (sleepMode.bluetoothAdapter != null)
            {
                // Only a fully on adapter is disabled. Transitional and off states are left as
                // they are.
                if (sleepMode.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
                {
                    sleepMode.bluetoothAdapter.disable();
                }
                else if (sleepMode.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
                {
                }
                else if (sleepMode.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {

                }
            }
        }
        catch (Exception e) {

        }

        // 15000 ms is a 15 second screen-off timeout.
        this.timeoutMillis = 15000;
        try {
            savedTimeout = android.provider.Settings.System.getInt(this.sleepMode.getContentResolver(), "screen_off_timeout");
            android.util.Log.e("newTimeoutTime", "" + timeoutMillis);
            android.util.Log.e("screenTimeoutMillis", "" + savedTimeout);
            android.provider.Settings.System.putInt(this.sleepMode.getContentResolver(), "screen_off_timeout", timeoutMillis);
            // Read back after the write so the log shows the value the system kept. This replaces
            // the earlier reading.
            savedTimeout = android.provider.Settings.System.getInt(this.sleepMode.getContentResolver(), "screen_off_timeout");
            android.util.Log.e("screenTimeoutMillis", "" + savedTimeout);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


        // The intent is returned through setResult before finish, so the caller receives RESULT_OK
        // with it.
        sleepMode.intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sleepMode.setResult(Activity.RESULT_OK, sleepMode.intent);
        sleepMode.finish();
    }
}
