/*
 * Opens the Settings activity from MainActivity on click; the intent carries no extras and no
 * result is awaited.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class SettingsLaunchClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	SettingsLaunchClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(mainActivity, Settings.class);
		mainActivity.startActivity(i);

	}
}
