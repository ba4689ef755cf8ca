package com.apps.saver.fastcharging;

import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.apps.saver.fastcharging.model.BatteryState;

/**
 * Applies every saved setting of the custom mode to the device, stores the mode, and returns flag
 * 1 with RESULT_OK to the caller.
 */
class CustomizedModeSaveClickListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeSaveClickListener(CustomizedMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Mobile data is toggled only below API 17 and only when deviceSizeFlag is below 3. The
        // current state is read first so it is only set when it differs. Failures are logged and
        // the save goes on.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            if (mode.settings.isMobileDataOff()) {
                if (mode.deviceSizeFlag < 3) {
                    try {
                        if (BatteryState.isMobileDataEnabled(mode))
                            BatteryState.setMobileDataEnabled(false, mode);
                    } catch (Exception e) {
                        Log.e("mobiledata", e.toString());
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT < 17) {
                if (mode.deviceSizeFlag < 3) {
                    try {
                        if (!BatteryState.isMobileDataEnabled(mode))
                            BatteryState.setMobileDataEnabled(true, mode);
                    } catch (Exception e) {
                        Log.e("mobiledata", e.toString());
                    }
                }
            }
        }
        // Airplane mode is written only below API 17. The deviceSizeFlag branches do the same
        // thing, so the size has no effect here.
        if (mode.settings.isAirplaneModeOn()) {
            if (mode.deviceSizeFlag < 3) {
                if (android.os.Build.VERSION.SDK_INT < 17) {
                    try {
                        // The current state is read first; the setting is written and the change
                        // broadcast only when it differs from the wanted state.
                        airplaneModeOn = android.provider.Settings.System.getInt(mode.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                        if (airplaneModeOn) {
                            // Do nothing
                        } else if (android.os.Build.VERSION.SDK_INT < 17) {
                            // Here airplaneModeOn is false, so this writes 1 and broadcasts state
                            // true.
                            android.provider.Settings.System.putInt(mode.getContentResolver(),
                                    Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            // The broadcast carries the new state so that receivers notice the
                            // change just written.
                            i.putExtra("state", !airplaneModeOn);
                            mode.sendBroadcast(i);
                        }
                    } catch (Exception e) {
                        Log.e("flightmode_enable", e.toString());
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT < 17) {
                try {
                    airplaneModeOn = android.provider.Settings.System.getInt(mode.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                    if (airplaneModeOn) {
                        // Do nothing
                    } else if (android.os.Build.VERSION.SDK_INT < 17) {
                        android.provider.Settings.System.putInt(mode.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                        Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        i.putExtra("state", !airplaneModeOn);
                        mode.sendBroadcast(i);
                    }
                } catch (Exception e) {
                    Log.e("flightmode_enable", e.toString());
                }
            }
        } else if (mode.deviceSizeFlag < 3) {
            if (android.os.Build.VERSION.SDK_INT < 17) {
                try {
                    airplaneModeOn = android.provider.Settings.System.getInt(mode.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                    if (airplaneModeOn) {
                        if (android.os.Build.VERSION.SDK_INT < 17) {
                            // Here airplaneModeOn is true, so this writes 0 and broadcasts state
                            // false.
                            android.provider.Settings.System.putInt(mode.getContentResolver(),
                                    Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            i.putExtra("state", !airplaneModeOn);
                            mode.sendBroadcast(i);
                        }
                    } else {
                        // Do nothing
                    }
                } catch (Exception e) {
                    Log.e("flightmode_enable", e.toString());
                }
            }
        } else if (android.os.Build.VERSION.SDK_INT < 17) {
            try {
                airplaneModeOn = android.provider.Settings.System.getInt(mode.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                if (airplaneModeOn) {
                    if (android.os.Build.VERSION.SDK_INT < 17) {
                        android.provider.Settings.System.putInt(mode.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                        Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        i.putExtra("state", !airplaneModeOn);
                        mode.sendBroadcast(i);
                    }
                }
            } catch (Exception e) {
                Log.e("flightmode_enable", e.toString());
            }
        }

        // Wi-Fi is always set, even when it is already in the wanted state.
        if (mode.settings.isWifiOn()) {
            mode.wifiManager.setWifiEnabled(true);
        } else {
            mode.wifiManager.setWifiEnabled(false);
        }
        try {
            // A null adapter means the device has no Bluetooth; the user is told, and the rest of
            // the save still runs.
            if (mode.bluetoothAdapter == null) {
                Toast.makeText(mode, mode.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
            } else if (mode.settings.isBluetoothOn()) {
                mode.bluetoothAdapter.enable();
            } else {
                mode.bluetoothAdapter.disable();
            }
        } catch (Exception e) {
        }
        try {
            // Silent is applied before vibrate, so if both flags are set the phone ends up on
            // vibrate. With neither set, the ringer mode is left as it is.
            if (mode.settings.isSilentMode()) {
                mode.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } catch (Exception e) {
        }
        try {
            if (mode.settings.isVibrateMode()) {
                mode.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        } catch (Exception e) {
        }
        try {
            // Reading the current brightness first means a missing setting throws before anything
            // is written, so neither the window nor the system brightness changes.
            mode.unusedX = android.provider.Settings.System.getInt(mode.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            int current_percent = mode.settings.getBrightness();
            mode.windowParams.screenBrightness = current_percent / 100f;
            mode.window.setAttributes(mode.windowParams);
            // The stored percent maps to 0–255 with integer division, e.g. 40 gives 102 and 33
            // gives 84; the window gets 0.40 and 0.33.
            int SysBackLightValue = (255 * current_percent) / 100;
            Log.e("SysBackLightValue", "" + SysBackLightValue);
            android.provider.Settings.System.putInt(mode.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            mode.unusedX = 0;
            Toast.makeText(mode, mode.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
        try {
            // The sync choice comes from syncOn, not from settings; any failure is ignored.
            if (mode.syncOn) {
                mode.enableMasterSync();
            } else {
                mode.disableMasterSync();
            }
        } catch (Exception e) {
        }
        // The first five entries are seconds, the rest minutes
        if (mode.standbyIndex < 5) {
            // For example, a stored 30 at index 2 gives 30 000 ms and a stored 2 at index 5 gives
            // 120 000 ms. standbyIndex must be within timeoutValues, because nothing here catches
            // an out-of-range index.
            mode.unusedZ = 1000 * BatteryState.timeoutValues[mode.standbyIndex];
        } else {
            mode.unusedZ = 1000 * 60 * BatteryState.timeoutValues[mode.standbyIndex];
        }
        try {
            // The timeout is read before and after only for logging. A missing setting throws on
            // the first read, so the new timeout is not written.
            mode.unusedAa = android.provider.Settings.System.getInt(mode.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("newTimeoutTime", "" + mode.unusedZ);
            Log.e("screenTimeoutMillis", "" + mode.unusedAa);
            android.provider.Settings.System.putInt(mode.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT, mode.unusedZ);
            mode.unusedAa = android.provider.Settings.System.getInt(mode.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("screenTimeoutMillis", "" + mode.unusedAa);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The mode is marked active and the default mode inactive before saving, so the stored
        // JSON already has the active state.
        mode.settings.setActive(true);
        BatteryState.defaultModeActive = false;
        String json = new c.a.c.p().a(mode.settings);
        mode.prefsEditor.putString("adMode_data", json);
        // commit writes synchronously, so the data is saved before finish returns to the caller.
        mode.prefsEditor.commit();
        // Flag 1 with RESULT_OK marks a save; the cancel button sends flag 0 with the same result
        // code.
        mode.intent.setFlags(1);
        mode.setResult(-1, mode.intent);
        mode.finish();
    }

    /**
     * This is set again from the system setting before every use, so nothing carries over between
     * clicks.
     */
    private boolean airplaneModeOn;
}
