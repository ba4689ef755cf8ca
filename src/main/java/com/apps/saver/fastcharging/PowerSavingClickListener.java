package com.apps.saver.fastcharging;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.apps.saver.fastcharging.model.BatteryState;

/**
 * Applies super power saving from the PowerSavingMode screen, then returns RESULT_OK with flag 1
 * so ModeList marks the mode active.
 */
class PowerSavingClickListener implements View.OnClickListener {

	final PowerSavingMode powerSavingMode;

	PowerSavingClickListener(PowerSavingMode powerSavingMode) {
		this.powerSavingMode = powerSavingMode;
	}

	@Override
	public void onClick(View arg0) {

		try {
			// The previous brightness is kept in level before it is changed. If the setting is
			// missing, level becomes 0 and a toast is shown.
			powerSavingMode.level = android.provider.Settings.System.getInt(
					powerSavingMode.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			powerSavingMode.windowParams.screenBrightness = 0.25f;
			powerSavingMode.window.setAttributes(powerSavingMode.windowParams);
			// Window brightness is 0 to 1, while the system setting is 0 to 255. For example, 0.25
			// × 255 = 63.75, which the cast truncates to 63.
			int SysBackLightValue = (int) ((powerSavingMode.windowParams.screenBrightness) * 255);
			Log.e("SysBackLightValue", "" + SysBackLightValue);
			android.provider.Settings.System.putInt(
					powerSavingMode.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					SysBackLightValue);
		}

		catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
			powerSavingMode.level = 0;
			Toast.makeText(
					powerSavingMode,
					powerSavingMode.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}

		// Only deviceSizeFlag values below 3 also change the ringer and mobile data. Both branches
		// run the same airplane-mode step.
		if (powerSavingMode.deviceSizeFlag < 3) 
		{
			try {
				// 1 is AudioManager.RINGER_MODE_VIBRATE. Failures are ignored.
				powerSavingMode.audioManager.setRingerMode(1);
			} catch (Exception e) {
			}

			try {
				if (BatteryState.isMobileDataEnabled(powerSavingMode)) {
					BatteryState
							.setMobileDataEnabled(false, powerSavingMode);

				}
			} catch (Exception e) {

				Log.e("mobiledata", e.toString());
			}

			// Writes airplane mode through Settings.System only below API 17. It acts only when
			// the mode is on, writing 0 and broadcasting state false.
			if (Build.VERSION.SDK_INT < 17) {

				try {

					powerSavingMode.flag = (android.provider.Settings.System.getInt(
							powerSavingMode.getContentResolver(),
							android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1);

					Log.e("flightmode_enable", powerSavingMode.flag + "");
					if (powerSavingMode.flag) {
						android.provider.Settings.System.putInt(
								powerSavingMode.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								powerSavingMode.flag ? 0 : 1);

						Intent flightmode = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						flightmode.putExtra("state", !powerSavingMode.flag);
						powerSavingMode.sendBroadcast(flightmode);

						Log.e("if", "if");

					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());

				}

			}
		} else {
			if (Build.VERSION.SDK_INT <17 ) {


				try {

					powerSavingMode.flag = (android.provider.Settings.System.getInt(
							powerSavingMode.getContentResolver(),
							android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1);

					Log.e("flightmode_enable", powerSavingMode.flag + "");
					if (powerSavingMode.flag) {
						android.provider.Settings.System.putInt(
								powerSavingMode.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								powerSavingMode.flag ? 0 : 1);

						Intent flightmode = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						flightmode.putExtra("state", !powerSavingMode.flag);
						powerSavingMode.sendBroadcast(flightmode);

						Log.e("if", "if");

					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());

				}

			}
		}

		powerSavingMode.wifiManager = (WifiManager) powerSavingMode
				.getSystemService(Context.WIFI_SERVICE);

		if (powerSavingMode.wifiManager.isWifiEnabled()) {
			powerSavingMode.wifiManager.setWifiEnabled(false);
		}

		try {

			powerSavingMode.bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// getDefaultAdapter returns null without Bluetooth hardware. Only an adapter that is
			// fully on is disabled.
			if (powerSavingMode.bluetoothAdapter != null) {
				if (powerSavingMode.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					powerSavingMode.bluetoothAdapter.disable();
				} else if (powerSavingMode.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
					powerSavingMode.bluetoothAdapter.getState();
				}

			}
		}
		catch (Exception e) {

		}

		// 30000 ms is a 30-second screen-off timeout. The old value is read into state first and
		// read again after the write.
		powerSavingMode.index = 30000;

		try {
			powerSavingMode.state = android.provider.Settings.System.getInt(
					powerSavingMode.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", "" + powerSavingMode.index);
			Log.e("screenTimeoutMillis", "" + powerSavingMode.state);

			android.provider.Settings.System.putInt(powerSavingMode.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT, powerSavingMode.index);
			powerSavingMode.state = android.provider.Settings.System.getInt(
					powerSavingMode.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", "" + powerSavingMode.state);
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		// Must be set before setResult, because ModeList only treats flag 1 as an applied mode.
		powerSavingMode.intent.setFlags(1);
		powerSavingMode.setResult(Activity.RESULT_OK, powerSavingMode.intent);
		powerSavingMode.finish();

	}

}
