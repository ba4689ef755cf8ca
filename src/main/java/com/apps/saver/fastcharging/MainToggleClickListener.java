/*
 * Toggles the battery-saving mode on MainActivity when its main button is clicked. It first calls
 * requestWriteSettingsPermission and setupComplete on the activity, and on Android N and later it
 * stops unless notification policy access is granted. Otherwise it flips the activity's modeOn
 * state and saves it as "modeflag". It then either disables the mode or applies the profile picked
 * by the activity's mode field (1, 2 or 3), and finally refreshes the options view and the battery
 * state. It reads and writes MainActivity fields directly, so that activity's preferences, editor
 * and button must be set up before any click.
 */
package com.apps.saver.fastcharging;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.google.gson.Gson;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.ModeFlags;

class MainToggleClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainToggleClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		int counter = 0;
		try {

			mainActivity.requestWriteSettingsPermission();

			mainActivity.setupComplete();
			NotificationManager notificationManager = (NotificationManager) mainActivity
					.getSystemService(mainActivity.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

				// Check if the notification policy access has been granted for
				// the app.
				if (!notificationManager.isNotificationPolicyAccessGranted()) {

					Intent intent = new Intent(
							android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
					mainActivity.startActivity(intent);

					// The loop runs for counter 0 and 1, so the same long toast is queued twice in
					// a row.
					while (counter < 2) {
						Toast.makeText(mainActivity,
								"To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG)
								.show();
						counter++;
					}

					// Returning here leaves modeOn and "modeflag" unchanged, so the user has to
					// click again once access is granted.
					return;
				}
			}

			// The modeOn field, the button image and "modeflag" are changed together before the
			// mode is disabled or applied.
			if (mainActivity.modeOn) {

				mainActivity.modeOnButton.setImageDrawable(null);
				mainActivity.modeOnButton.setImageResource(R.drawable.off_btn);
				mainActivity.modeOn = false;
				mainActivity.prefsEditor.putBoolean("modeflag", false);
				mainActivity.prefsEditor.commit();

				BatteryState.disableMode(mainActivity,
						mainActivity.deviceSizeClass);

			} else {

				mainActivity.modeOnButton.setImageDrawable(null);

				mainActivity.prefsEditor.putBoolean("modeflag", true);
				mainActivity.prefsEditor.commit();
				mainActivity.modeOnButton.setImageResource(R.drawable.on_btn);
				mainActivity.modeOn = true;
				// Modes are checked one by one; a mode outside 1 to 3 turns the button on and
				// saves the flag but applies no profile.
				if (mainActivity.mode == 1) {

					BatteryState.applySuperPowerSaving(mainActivity,
							mainActivity.deviceSizeClass);
				}

				if (mainActivity.mode == 2) {

					BatteryState.applySleepMode(mainActivity,
							mainActivity.deviceSizeClass);
				}

				if (mainActivity.mode == 3) {
					mainActivity.adModeData = mainActivity.prefs.getString(
							"adMode_data", "");
					Gson jsonHelper = new Gson();

					mainActivity.modeSettings = new ModeFlags();
					// An empty "adMode_data" means no custom settings were saved, so modeSettings
					// stays a fresh ModeFlags and nothing is applied.
					if (!mainActivity.adModeData.equalsIgnoreCase("")) {
						mainActivity.modeSettings = jsonHelper.fromJson(
								mainActivity.adModeData, ModeFlags.class);
						mainActivity.brightnessSetting = mainActivity.modeSettings
								.getBrightness();
						mainActivity.standbyIndex = mainActivity.modeSettings
										.getStandbyIndex();

						mainActivity.wifiOn = mainActivity.modeSettings
								.isWifiOn();
						mainActivity.bluetoothOn = mainActivity.modeSettings
								.isBluetoothOn();
						Log.e("standbyindex", "" + mainActivity.standbyIndex);
						Log.e("brighness", ""
								+ mainActivity.brightnessSetting);

						BatteryState.applyCustomMode(mainActivity,
								mainActivity.wifiOn, mainActivity.bluetoothOn,
								mainActivity.brightnessSetting,
								mainActivity.standbyIndex, mainActivity.deviceSizeClass);
					}
				}

			}
			mainActivity.showOptionsView();

			BatteryState.refreshState(mainActivity);

		} // try end

		catch (Exception e) {

			// Any exception is only logged, so steps that already ran, such as the committed flag
			// or the swapped button image, are not undone.
			Log.i("MainActivity", "PERMISSIOM EXCEPTION" + e.toString());
		}

	}

}
