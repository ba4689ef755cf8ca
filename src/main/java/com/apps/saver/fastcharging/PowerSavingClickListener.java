/*
 * Applies the super power saving profile. It lowers screen brightness to a quarter and, on smaller
 * size classes, sets the ringer to vibrate and turns off mobile data. On systems before Android
 * 4.2 it switches airplane mode off. It then turns off Wi-Fi and Bluetooth and sets a 30-second
 * screen timeout. Most steps sit in their own try block, so one failing step does not stop the
 * next. The click handler runs the profile against the PowerSavingMode screen, returns a result
 * with flags 1 and finishes.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.apps.saver.fastcharging.model.BatteryState;

public class PowerSavingClickListener implements View.OnClickListener {

	final PowerSavingMode powerSavingMode;

	PowerSavingClickListener(PowerSavingMode powerSavingMode) {
		this.powerSavingMode = powerSavingMode;
	}

	@Override
	public void onClick(View arg0) {

		// The screen is passed as both context and screen, so its own window brightness is lowered
		// too.
		apply(powerSavingMode, powerSavingMode, powerSavingMode.deviceSizeFlag);

		// Flags 1 in the result intent signal that the mode was applied; the exit listener sends 0
		// instead.
		powerSavingMode.intent.setFlags(1);
		powerSavingMode.setResult(Activity.RESULT_OK, powerSavingMode.intent);
		powerSavingMode.finish();

	}

	/**
	 * Applies the super power saving profile. The screen may be null (the profile applied from the
	 * main screen); then only the window brightness of the screen is left alone.
	 */
	public static void apply(Context context, PowerSavingMode powerSavingMode, int sizeClass) {
		int level;
		boolean airplaneModeOn;
		WifiManager wifiManager;
		BluetoothAdapter bluetoothAdapter;
		int timeoutMillis;
		int savedTimeout;

		// If SCREEN_BRIGHTNESS cannot be read, the window and system writes are skipped and only a
		// toast is shown.
		try {
			level = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			if (powerSavingMode != null) {
				powerSavingMode.windowParams.screenBrightness = 0.25f;
				powerSavingMode.window.setAttributes(powerSavingMode.windowParams);
			}
			// 0.25 × 255 = 63.75, which the cast truncates to 63 on the 0 to 255 system scale,
			// matching the 0.25 window fraction.
			int SysBackLightValue = (int) (0.25f * 255);
			Log.e("SysBackLightValue", "" + SysBackLightValue);
			android.provider.Settings.System.putInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					SysBackLightValue);
		}

		catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
			level = 0;
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}

		// Size classes below 3 also switch the ringer to vibrate and turn off mobile data; both
		// branches share the airplane-mode step.
		if (sizeClass < 3) 
		{
			try {
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} catch (Exception e) {
			}

			try {
				if (BatteryState.isMobileDataEnabled(context)) {
					BatteryState
							.setMobileDataEnabled(false, context);

				}
			} catch (Exception e) {

				Log.e("mobiledata", e.toString());
			}

			// Runs only before API 17, where AIRPLANE_MODE_ON is still kept in Settings.System.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

				try {

					// A missing AIRPLANE_MODE_ON reads as 0. When it is 1, the ternary yields 0,
					// so airplane mode is switched off and the broadcast carries state false.
					airplaneModeOn = (android.provider.Settings.System.getInt(
							context.getContentResolver(),
							android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1);

					Log.e("flightmode_enable", airplaneModeOn + "");
					if (airplaneModeOn) {
						android.provider.Settings.System.putInt(
								context.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								airplaneModeOn ? 0 : 1);

						Intent flightmode = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						flightmode.putExtra("state", !airplaneModeOn);
						context.sendBroadcast(flightmode);

						Log.e("if", "if");

					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());

				}

			}
		} else {
			if (Build.VERSION.SDK_INT <Build.VERSION_CODES.JELLY_BEAN_MR1 ) {


				try {

					airplaneModeOn = (android.provider.Settings.System.getInt(
							context.getContentResolver(),
							android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1);

					Log.e("flightmode_enable", airplaneModeOn + "");
					if (airplaneModeOn) {
						android.provider.Settings.System.putInt(
								context.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								airplaneModeOn ? 0 : 1);

						Intent flightmode = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						flightmode.putExtra("state", !airplaneModeOn);
						context.sendBroadcast(flightmode);

						Log.e("if", "if");

					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());

				}

			}
		}

		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// Wi-Fi is disabled only when it is currently enabled.
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}

		try {

			bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// A device with no adapter skips Bluetooth; only STATE_ON triggers disable, and any
			// exception is ignored.
			if (bluetoothAdapter != null) {
				if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					bluetoothAdapter.disable();
				} else if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
					bluetoothAdapter.getState();
				}

			}
		}
		catch (Exception e) {

		}

		// 30000 ms is a 30-second screen-off timeout. The old value is read into savedTimeout first and
		// read again after the write.
		timeoutMillis = 30000;

		try {
			// If SCREEN_OFF_TIMEOUT cannot be read, the catch skips the write; the second read
			// only logs the value now stored.
			savedTimeout = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", "" + timeoutMillis);
			Log.e("screenTimeoutMillis", "" + savedTimeout);

			android.provider.Settings.System.putInt(context.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
			savedTimeout = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", "" + savedTimeout);
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

	}

}
