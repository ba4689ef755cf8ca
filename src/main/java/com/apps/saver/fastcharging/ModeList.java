/*
 * Shows the three battery modes (super power saving, sleep and advanced customized) and highlights
 * the one stored under the "mode" preference. Each mode row, and the battery, charge, details and
 * task-killer rows, gets a click listener constructed with this activity. When a started screen
 * returns RESULT_OK, onActivityResult reads the "Mode" extra and the intent flags. A flag of 1
 * highlights that mode and saves its number (1, 2 or 3) with "modeflag" set to true. On destroy
 * the view tree is torn down to drop drawable callbacks.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.apps.saver.fastcharging.model.BatteryState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ModeList extends Activity {

	private ImageView batteryButton;
	private ImageView chargeButton;
	private ImageView modeButton;
	private ImageView batteryDetailsButton;
	private ImageView taskKillerButton;
	private LinearLayout batteryLayout;
	private LinearLayout chargeLayout;
	private LinearLayout modeLayout;
	private LinearLayout batteryDetailsLayout;
	private LinearLayout taskKillerLayout;

	private LinearLayout superPowerSavingLayout;
	private LinearLayout sleepModeLayout;
	private LinearLayout advancedModeLayout;

	/**
	 * Default shared preferences and one editor kept for the activity's lifetime; "mode" and
	 * "modeflag" are written through this editor.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private ImageView powerSaveIcon;
	private ImageView advanceIcon;
	private ImageView sleepModeIcon;

	private TextView savingModeTitle;
	private TextView savingModeData;

	private TextView sleepModeTitle;
	private TextView sleepModeData;
	private TextView customizedModeData;
	private TextView customizedModeTitle;

	private ConnectivityManager connectivityManager;
	private InterstitialAd interstitialAd;


	/**
	 * Walks the tree depth-first and detaches each background drawable's callback. Children are
	 * visited before removeAllViews because removal would make getChildCount return 0 and skip
	 * them.
	 */
	private void releaseViewTree(View view) {
		if (view.getBackground() != null) view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) this.releaseViewTree(viewGroup.getChildAt(i));
			viewGroup.removeAllViews();
		}

	}

	/**
	 * Builds a request that marks the emulator and one listed device as test devices, then starts
	 * loading the interstitial. The View argument is not read; it matches the android:onClick
	 * handler shape.
	 */
	public void loadInterstitial(View view) {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only once loading has finished; otherwise the click just logs, and
	 * nothing is shown or retried.
	 */
	public void showInterstitial(View view) {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d("InterstitialSample", "Interstitial ad was not ready to be shown.");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled; a cancel, such as the back key, leaves the icons and
		// preferences as they were.
		if (resultCode == RESULT_OK) {

			String modeName = data.getStringExtra("Mode");
			Log.e("Mode", "" + modeName);

			// The returned intent's flags carry the outcome: 1 means the mode was applied, as
			// PowerSavingClickListener sets it. The 0 that PowerSavingExitClickListener sets
			// matches none of the checks below.
			int flag = data.getFlags();
			Log.e("flag", "" + flag);

			// The name is matched ignoring case, so "super_power_saving_mode" also counts. Each
			// branch lights one icon, turns the other two off and commits the mode number, here 1.
			if (modeName.equalsIgnoreCase("Super_Power_Saving_Mode")
					&& flag == 1) {
				powerSaveIcon.setBackgroundResource(R.drawable.saving_mode_on);
				advanceIcon
				.setBackgroundResource(R.drawable.custom_mode_off);
				sleepModeIcon
				.setBackgroundResource(R.drawable.sleep_mode_off);

				prefsEditor.putInt("mode", 1);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();

			}

			if (modeName.equalsIgnoreCase("Sleep_Mode") && flag == 1) {
				powerSaveIcon
				.setBackgroundResource(R.drawable.saving_mode_off);
				advanceIcon
				.setBackgroundResource(R.drawable.custom_mode_off);
				sleepModeIcon
				.setBackgroundResource(R.drawable.sleep_mode_on);

				prefsEditor.putInt("mode", 2);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();

			}

			// Advanced customized mode is stored as 3; the three names are distinct, so at most
			// one branch runs per result.
			if (modeName.equalsIgnoreCase("Advance_Customized_Mode")
					&& flag == 1) {
				powerSaveIcon
				.setBackgroundResource(R.drawable.saving_mode_off);
				advanceIcon
				.setBackgroundResource(R.drawable.custom_mode_on);
				sleepModeIcon
				.setBackgroundResource(R.drawable.sleep_mode_off);

				prefsEditor.putInt("mode", 3);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_mode_list);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		batteryButton = (ImageView) findViewById(R.id.imgbtnBattery);
		chargeButton = (ImageView) findViewById(R.id.imgbtnCharge);
		batteryDetailsButton = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		taskKillerButton = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		modeButton = (ImageView) findViewById(R.id.imgbtnMode);
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		batteryDetailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);
		// Marks the mode button with its active image while this screen is shown.
		modeButton.setImageResource(R.drawable.mode_active);

		superPowerSavingLayout = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
		sleepModeLayout = (LinearLayout) findViewById(R.id.llSleep_Mode);
		advancedModeLayout = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);
		powerSaveIcon = (ImageView) findViewById(R.id.imgpowersave);
		advanceIcon = (ImageView) findViewById(R.id.imgadvance);
		sleepModeIcon = (ImageView) findViewById(R.id.imgsleepmode);

		savingModeTitle = (TextView) findViewById(R.id.txtsavingmode);
		savingModeData = (TextView) findViewById(R.id.txtsavingmodedata);
		sleepModeTitle = (TextView) findViewById(R.id.txtsleepmode);
		sleepModeData = (TextView) findViewById(R.id.txtsleepmodedata);

		customizedModeData = (TextView) findViewById(R.id.txtcustomizedmodedata);
		customizedModeTitle = (TextView) findViewById(R.id.txtcustomizedmode);
		savingModeTitle.setTypeface(null, Typeface.BOLD);
		sleepModeTitle.setTypeface(null, Typeface.BOLD);
		customizedModeTitle.setTypeface(null, Typeface.BOLD);

		connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		// All three checks must pass; when the device is connected, only a log line with
		// BatteryState.infoCounter is written, and nothing else depends on the network.
		if (connectivityManager.getActiveNetworkInfo()!=null
				&&connectivityManager.getActiveNetworkInfo().isAvailable()
				&&connectivityManager.getActiveNetworkInfo().isConnected()) {
			Log.e("ModeList", "Constant_Data.infocounter" + BatteryState.infoCounter);
		}


		// Screen size classes above 3 get the larger title and description sizes from resources.
		// Sizes are given in pixels because getDimension already returns pixels.
		if (BatteryState.screenSize > 3)
		{
			savingModeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			sleepModeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			customizedModeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			savingModeData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			sleepModeData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			customizedModeData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));


		}



		// An unset "mode" falls back to 1, so super power saving is highlighted on first run; a
		// stored value outside 1 to 3 leaves all icons at their layout defaults.
		int mode = prefs.getInt("mode", 1);

		if (mode == 1) {
			powerSaveIcon.setBackgroundResource(R.drawable.saving_mode_on);
			advanceIcon.setBackgroundResource(R.drawable.custom_mode_off);
			sleepModeIcon.setBackgroundResource(R.drawable.sleep_mode_off);
		}
		if (mode == 2) {
			powerSaveIcon
					.setBackgroundResource(R.drawable.saving_mode_off);
			advanceIcon.setBackgroundResource(R.drawable.custom_mode_off);
			sleepModeIcon.setBackgroundResource(R.drawable.sleep_mode_on);

		}
		if (mode == 3) {
			powerSaveIcon
					.setBackgroundResource(R.drawable.saving_mode_off);
			advanceIcon.setBackgroundResource(R.drawable.custom_mode_on);
			sleepModeIcon.setBackgroundResource(R.drawable.sleep_mode_off);
		}

		superPowerSavingLayout
				.setOnClickListener(new SuperPowerModeListener(this));

		sleepModeLayout.setOnClickListener(new SleepModeOpenListener(this));

		advancedModeLayout
				.setOnClickListener(new CustomizedModeListener(this));

		batteryLayout.setOnClickListener(new ModeListHomeClickListener(this));

		batteryDetailsLayout
				.setOnClickListener(new ModeListDetailClickListener(this));

		taskKillerLayout
				.setOnClickListener(new ModeListTaskKillerClickListener(this));
		chargeLayout.setOnClickListener(new ModeListChargingClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Garbage collection is requested before teardown; both calls are only hints to the
		// runtime.
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();

		try {
			// If the root view is not found, releaseViewTree throws on the null view, and the
			// catch logs it instead of letting onDestroy fail.
			View v = findViewById(R.id.ll_bat_mode_list);
			releaseViewTree(v);
		} catch (Exception e) {
			Log.e("ModeList","ll_bat_mode_list scren Error in onDestroy"+e.toString());
		}

	}

}
