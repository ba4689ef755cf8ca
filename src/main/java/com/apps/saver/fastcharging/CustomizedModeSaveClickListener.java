/*
 * Saves a user-defined battery mode and pushes it to the device. On click, the editor's ModeFlags
 * go through the static apply, are marked active, are serialized with Gson into the adMode_data
 * preference, and are returned to the caller with RESULT_OK and intent flags 1 before the editor
 * finishes. apply works through the settings in a fixed order: mobile data and airplane mode
 * (below API 17 only), then Wi-Fi, Bluetooth, ringer, brightness, master sync and screen-off
 * timeout. Several steps catch their own exceptions, so a failure in one of them does not stop the
 * later ones.
 */
package com.apps.saver.fastcharging;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.ModeFlags;
import com.google.gson.Gson;

public class CustomizedModeSaveClickListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeSaveClickListener(CustomizedMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // A silent or vibrate choice changes the ringer, which needs do-not-disturb access on API 24+.
        if ((mode.settings.isMuteOn() || mode.settings.isVibrateOn()) && SleepModeListener.askRingerAccess(mode))
            return;
        // mode is passed as both the Context and the editor, so apply also changes this editor
        // window's brightness.
        apply(mode, mode, mode.settings, mode.deviceSizeFlag);
        mode.settings.setActive(true);
        // Clears the shared default-mode flag while these settings are stored as active.
        BatteryState.defaultModeActive = false;
        String json = new Gson().toJson(mode.settings);
        mode.prefsEditor.putString("adMode_data", json);
        // commit writes synchronously, so the JSON is stored before the result goes back and the
        // editor finishes.
        mode.prefsEditor.commit();
        // Flags 1 marks a save in the returned intent; the cancel handler returns the same
        // RESULT_OK with flags 0.
        mode.intent.setFlags(1);
        mode.setResult(CustomizedMode.RESULT_OK, mode.intent);
        mode.finish();
    }

    /**
     * Applies the custom mode held in flags. The editor may be null (the mode applied from the
     * main screen); then only the window brightness of the editor is left alone.
     */
    public static void apply(Context context, CustomizedMode mode, ModeFlags flags, int sizeClass) {
        boolean airplaneModeOn;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int unusedX;
        int timeoutMillis;
        int savedTimeout;
        // Mobile data is switched only below API 17 and only when sizeClass is under 3. The
        // current state is checked first, so the setter runs only when it would change something.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            if (flags.isMobileDataOff()) {
                if (sizeClass < 3) {
                    try {
                        if (BatteryState.isMobileDataEnabled(context))
                            BatteryState.setMobileDataEnabled(false, context);
                    } catch (Exception e) {
                        Log.e("mobiledata", e.toString());
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT < 17) {
                if (sizeClass < 3) {
                    try {
                        if (!BatteryState.isMobileDataEnabled(context))
                            BatteryState.setMobileDataEnabled(true, context);
                    } catch (Exception e) {
                        Log.e("mobiledata", e.toString());
                    }
                }
            }
        }
        // Every airplane-mode write below sits behind an SDK_INT < 17 check, so from API 17 on
        // this block writes nothing. With the flag on, airplane mode is turned on only if it is
        // off. With the flag off, it is turned off only if it is on. sizeClass does not change the
        // result, because both branches do the same work.
        if (flags.isFlightModeOn()) {
            if (sizeClass < 3) {
                if (android.os.Build.VERSION.SDK_INT < 17) {
                    try {
                        airplaneModeOn = android.provider.Settings.System.getInt(context.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                        if (airplaneModeOn) {
                            // Do nothing
                        } else if (android.os.Build.VERSION.SDK_INT < 17) {
                            // airplaneModeOn is false on this path, so the ternary writes 1, and
                            // the broadcast carries state true.
                            android.provider.Settings.System.putInt(context.getContentResolver(),
                                    Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            i.putExtra("state", !airplaneModeOn);
                            context.sendBroadcast(i);
                        }
                    } catch (Exception e) {
                        Log.e("flightmode_enable", e.toString());
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT < 17) {
                try {
                    airplaneModeOn = android.provider.Settings.System.getInt(context.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                    if (airplaneModeOn) {
                        // Do nothing
                    } else if (android.os.Build.VERSION.SDK_INT < 17) {
                        android.provider.Settings.System.putInt(context.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                        Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        i.putExtra("state", !airplaneModeOn);
                        context.sendBroadcast(i);
                    }
                } catch (Exception e) {
                    Log.e("flightmode_enable", e.toString());
                }
            }
        } else if (sizeClass < 3) {
            if (android.os.Build.VERSION.SDK_INT < 17) {
                try {
                    airplaneModeOn = android.provider.Settings.System.getInt(context.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                    if (airplaneModeOn) {
                        if (android.os.Build.VERSION.SDK_INT < 17) {
                            // airplaneModeOn is true on this path, so the ternary writes 0, and
                            // the broadcast carries state false.
                            android.provider.Settings.System.putInt(context.getContentResolver(),
                                    Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            i.putExtra("state", !airplaneModeOn);
                            context.sendBroadcast(i);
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
                airplaneModeOn = android.provider.Settings.System.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                if (airplaneModeOn) {
                    if (android.os.Build.VERSION.SDK_INT < 17) {
                        android.provider.Settings.System.putInt(context.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                        Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        i.putExtra("state", !airplaneModeOn);
                        context.sendBroadcast(i);
                    }
                }
            } catch (Exception e) {
                Log.e("flightmode_enable", e.toString());
            }
        }

        // Wi-Fi is set to match the flag on every call. This call has no try around it, so an
        // exception here stops all the later steps.
        if (flags.isWifiOn()) {
            wifiManager.setWifiEnabled(true);
        } else {
            wifiManager.setWifiEnabled(false);
        }
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, and that case only
            // shows a toast. Failures of enable or disable are ignored.
            if (bluetoothAdapter == null) {
                Toast.makeText(context, context.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
            } else if (flags.isBluetoothOn()) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        } catch (Exception e) {
        }
        try {
            // Mute and vibrate are applied one after the other, so with both flags set the ringer
            // ends on vibrate. With neither set, the ringer is left as it is.
            if (flags.isMuteOn()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } catch (Exception e) {
        }
        try {
            if (flags.isVibrateOn()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        } catch (Exception e) {
        }
        try {
            // If the brightness setting cannot be read, SettingNotFoundException skips both
            // brightness writes and a toast is shown instead.
            unusedX = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            int current_percent = flags.getBrightness();
            if (mode != null) {
                // Window brightness takes 0.0 to 1.0, so 40 percent becomes 0.4. This step is
                // skipped when apply runs without an editor.
                mode.windowParams.screenBrightness = current_percent / 100f;
                mode.window.setAttributes(mode.windowParams);
            }
            // The system backlight uses 0 to 255 with integer division: 40 percent gives 10200 /
            // 100 = 102.
            int SysBackLightValue = (255 * current_percent) / 100;
            Log.e("SysBackLightValue", "" + SysBackLightValue);
            android.provider.Settings.System.putInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            unusedX = 0;
            Toast.makeText(context, context.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
        try {
            // The sync choice comes from the flags (the sync toggle); any failure is ignored.
            if (flags.isSyncOn()) {
                CustomizedMode.enableMasterSync();
            } else {
                CustomizedMode.disableMasterSync();
            }
        } catch (Exception e) {
        }
        // The first five entries are seconds, the rest minutes
        if (flags.getStandbyIndex() < 5) {
            // For example, a stored 30 at index 2 gives 30 000 ms and a stored 2 at index 5 gives
            // 120 000 ms. flags.getStandbyIndex() must be within timeoutValues, because nothing here
            // catches an out-of-range index.
            timeoutMillis = 1000 * BatteryState.timeoutValues[flags.getStandbyIndex()];
        } else {
            // Minutes need the extra factor of 60: a stored 10 gives 1000 * 60 * 10 = 600 000 ms.
            timeoutMillis = 1000 * 60 * BatteryState.timeoutValues[flags.getStandbyIndex()];
        }
        try {
            // The timeout is read before and after the write only for logging. The write happens
            // only if that first read finds the setting.
            savedTimeout = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("newTimeoutTime", "" + timeoutMillis);
            Log.e("screenTimeoutMillis", "" + savedTimeout);
            android.provider.Settings.System.putInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
            savedTimeout = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("screenTimeoutMillis", "" + savedTimeout);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }
}
