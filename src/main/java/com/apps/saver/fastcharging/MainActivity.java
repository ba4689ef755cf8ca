/*
 * Runs the battery saver's main screen: it shows the charge as a percent on a ring, the saved
 * saving mode with its on/off state, and a panel of quick toggles for Wi-Fi, Bluetooth, GPS,
 * airplane mode, mobile data, sound, brightness and screen timeout. onCreate binds the fixed
 * views, stores the screen size in BatteryState and the preferences, and may show a rating prompt
 * or an interstitial ad. onResume rereads the preferences and registers five receivers. The four
 * radio receivers redraw the ring from BatteryState.current and rebuild the toggle panel through
 * showOptionsView and initViews, which read the live system settings into the icons. Mode, flags
 * and counters are kept in the default preferences under fixed keys.
 */
package com.apps.saver.fastcharging;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.BatteryStatus;
import com.apps.saver.fastcharging.model.ModeFlags;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * Many fields are package-private or public; the listener objects built with MainActivity.this
 * share this package, so they can reach these fields as well as the public methods.
 */
public class MainActivity extends FragmentActivity {
	TextView remainingLabel, remainingValueLabel;
	private TextView optimizeLabel, modeLabel, batteryPercentLabel;
	private Timer timer;
	/**
	 * Default shared preferences, assigned in onCreate and again in onResume; here they hold mode,
	 * modeflag, startflag, connecting_plug, devicesize_flag, ad_counter and adMode_data. The
	 * rating and ad dates live in a separate preferences file named after the package.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Intent powerUsageIntent;

	private WifiStateReceiver wifiReceiver;
	private BluetoothStateReceiver bluetoothReceiver;
	private AirplaneModeReceiver flightModeReceiver;
	private BroadcastReceiver batteryReceiver;
	private GpsModeReceiver gpsReceiver;
	public NotificationManager notificationManager;
	private LinearLayout mainLayout, optionViewLayout;
	private Animation slideInAnimation;
	ImageButton modeOnButton;
	private ImageButton modeSettingsButton, aboutUsButton, shareButton;
	private int progressMax, memoryClass, cacheSize, screenWidth, screenHeight;
	/**
	 * mode is 1 for super power saving, 2 for sleep and 3 for the customized mode, read from the
	 * mode preference with 1 as default; deviceSizeClass is the 1 to 4 class from
	 * getScreenSizeClass.
	 */
	int mode, deviceSizeClass;
	LocationManager locationManager;
	/**
	 * Static and reassigned in both onCreate and onResume, so it holds the service fetched by the
	 * latest activity instance to reach either method.
	 */
	public static ConnectivityManager connectivityManager;
	AudioManager audioManager;
	BluetoothAdapter bluetoothAdapter;
	WifiManager wifiManager;
	private LinearLayout wifiLayout, bluetoothLayout, gpsLayout,
			flightModeLayout, chargeLayout, brightnessLayout, batteryLayout,
			dataLayout, soundLayout, timeoutLayout, modeLayout,
			batteryDetailsLayout, taskKillerLayout;
	ImageView wifiIcon, bluetoothIcon, flightModeIcon, brightnessIcon,
			timeoutIcon, dataIcon, soundIcon;
	private ImageView gpsIcon, chargeIcon, taskKillerIcon, modeIcon,
			batteryIcon, batteryDetailsIcon;
	private TextView wifiOptionLabel, bluetoothOptionLabel,
			brightnessOptionLabel, gpsOptionLabel, flightModeOptionLabel,
			soundOptionLabel, dataOptionLabel, timeoutOptionLabel;
	/**
	 * The ring takes the whole battery percent from updateBatteryLevel.
	 */
	private RingProgressBar progressBar;
	private LruCache<String, Bitmap> bitmapCache;
	Window window;
	WindowManager.LayoutParams windowParams;
	/**
	 * soundLevel holds either the music stream volume or a ringer mode constant, depending on the
	 * device size class; see initViews.
	 */
	int temperature, status, voltage, plugged, health, timeoutIndex,
			timeoutMode, soundLevel;
	private int unusedValue = 143;
	boolean modeOn;
	int batteryScale, iconSmall, level;
	boolean present;
	String technology;
	BatteryStatus batteryStatus = new BatteryStatus();
	InterstitialAd interstitialAd;
	ProgressDialog loadingDialog;
	/**
	 * standbyIndex and brightnessSetting are replaced from the saved ModeFlags in mode 3;
	 * timeoutValue is the system screen-off timeout in milliseconds as last read by initViews.
	 */
	int standbyIndex = 0, timeoutValue = 0, brightnessSetting = 63;
	/**
	 * brightnessIndex is 0 to 4 from the brightness buckets in initViews; brightnessValue is the
	 * raw 0 to 255 setting, 25 when the setting is missing.
	 */
	int brightnessIndex = 0;
	private int brightnessValue = 25;
	int soundIndex = 0;
	String labelText, adModeData;
	/**
	 * dataEnabled and gpsEnabled mirror the last read of the system state; wifiOn and bluetoothOn
	 * come only from the saved custom-mode flags.
	 */
	boolean airplaneModeOn, dataEnabled = false, gpsEnabled = false, wifiOn,
			bluetoothOn, optionFlag, stateFlag;
	ModeFlags modeSettings;
	/**
	 * adCounter is loaded from and written back to ad_counter in onCreate, so after the first
	 * launch it is at least 1.
	 */
	private int adCounter = 1, reviewCounter = 0, unusedNumber = 6;

	/**
	 * Maps a flag from 0 to 5 to 15 s, 30 s, 1 min, 2 min, 10 min or 30 min and writes it as the
	 * system screen-off timeout; any other flag leaves the setting untouched. Example: flag 3
	 * gives 2 * 60 * 1000 = 120000 ms, the value initViews maps back to the 2-minute icon.
	 */
	void setScreenTimeout(int screenTimeoutFlag) {
		final int SECOND_MILLIS = 1000;
		final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
		final int QUARTER_MINUTE_MILLIS = MINUTE_MILLIS / 4;
		final int HALF_MINUTE_MILLIS = MINUTE_MILLIS / 2;
		final int TWO_MINUTES_MILLIS = 2 * MINUTE_MILLIS;
		final int TEN_MINUTES_MILLIS = 10 * MINUTE_MILLIS;
		final int HALF_HOUR_MILLIS = 30 * MINUTE_MILLIS;
		// -1 can never equal one of the positive durations, so it marks an unmapped flag.
		final int noChange = -1;
		int delayMillis = noChange;
		switch (screenTimeoutFlag) {
		case 0:
			delayMillis = QUARTER_MINUTE_MILLIS;
			break;
		case 1:
			delayMillis = HALF_MINUTE_MILLIS;
			break;
		case 2:
			delayMillis = MINUTE_MILLIS;
			break;
		case 3:
			delayMillis = TWO_MINUTES_MILLIS;
			break;
		case 4:
			delayMillis = TEN_MINUTES_MILLIS;
			break;
		case 5:
			delayMillis = HALF_HOUR_MILLIS;
			break;
		}
		if (delayMillis != noChange) {
			// On API 23 and up, writing system settings needs the write-settings access that
			// requestWriteSettingsPermission asks for.
			android.provider.Settings.System.putInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					delayMillis);
		}
	}

	/**
	 * Turns a raw level and scale into a whole percent by integer division and pushes it to the
	 * label and the ring. Example: level 37 with scale 50 gives 3700 / 50 = 74. A zero level or
	 * zero scale changes nothing, so the screen keeps its last value instead of showing 0 or
	 * dividing by zero.
	 */
	void updateBatteryLevel(int batteryLevelValue, int batteryScaleVal) {

		Log.e("level", "" + batteryLevelValue);
		Log.e("scale2", "" + batteryScaleVal);
		Log.e("params width", "" + progressMax);
		// The scale test keeps this log line from dividing by zero.
		Log.e("batlevel", "" + (batteryScaleVal != 0 ? (batteryLevelValue * progressMax)
				/ batteryScaleVal : 0));
		if ((batteryLevelValue != 0) && (batteryScaleVal != 0)) {
			batteryPercent = (batteryLevelValue * 100) / batteryScaleVal;
			batteryPercentLabel.setText("" + batteryPercent);
			// The ring is set to 0 before the new percent, so every redraw starts from empty.
			progressBar.setProgress(0);
			if (timer != null) {
				timer.cancel(); // the last redraw's timer is ended, so timer threads do not pile up
			}
			timer = new Timer();
			progressBar.setProgress(0);
			progressBar.setProgress(batteryPercent);

		}

	}

	/**
	 * Last percent shown; it starts at 0 and only changes when both level and scale are nonzero.
	 */
	int batteryPercent = 0;

	/**
	 * Walks a view tree depth-first, clearing each background drawable's callback and emptying
	 * every ViewGroup after its children are handled, so drawables no longer point back at the
	 * views. onDestroy runs it on the root layout.
	 */
	private void clearViewTree(View view) {

		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				clearViewTree(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Returns true whatever the device.
	 */
	public static boolean isSupported() {
		return true;
	}

	/**
	 * Binds the toggle panel's views, which exist only after showOptionsView has inflated the
	 * wifi_options layout, then reads each live system setting and picks the matching icon. It
	 * relies on audioManager, deviceSizeClass and the BatteryState screen values set in onCreate.
	 * Each call attaches new click listeners, because the panel rows are new views every time.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		wifiOptionLabel = (TextView) findViewById(R.id.txtwifioption);
		bluetoothOptionLabel = (TextView) findViewById(R.id.txtbluetoothoption);
		brightnessOptionLabel = (TextView) findViewById(R.id.txtbrightnessoption);
		gpsOptionLabel = (TextView) findViewById(R.id.txtgpsoption);
		flightModeOptionLabel = (TextView) findViewById(R.id.txtFlightmodeoption);
		dataOptionLabel = (TextView) findViewById(R.id.txtData);
		soundOptionLabel = (TextView) findViewById(R.id.txtSound);
		timeoutOptionLabel = (TextView) findViewById(R.id.txtTimeout);
		wifiIcon = (ImageView) findViewById(R.id.imgbtnwifi);
		bluetoothIcon = (ImageView) findViewById(R.id.imgbtnbluetooth);
		gpsIcon = (ImageView) findViewById(R.id.imgbtngps);
		flightModeIcon = (ImageView) findViewById(R.id.imgbtnFlightmode);
		brightnessIcon = (ImageView) findViewById(R.id.imgbtnbrightness);
		dataIcon = (ImageView) findViewById(R.id.imgbtnData);
		soundIcon = (ImageView) findViewById(R.id.imgbtnSound);
		timeoutIcon = (ImageView) findViewById(R.id.imgbtnTimeout);
		wifiLayout = (LinearLayout) findViewById(R.id.llwifi);
		bluetoothLayout = (LinearLayout) findViewById(R.id.llbluetooth);
		gpsLayout = (LinearLayout) findViewById(R.id.llgps);
		flightModeLayout = (LinearLayout) findViewById(R.id.llFlightmode);
		dataLayout = (LinearLayout) findViewById(R.id.llData);
		soundLayout = (LinearLayout) findViewById(R.id.llSound);
		timeoutLayout = (LinearLayout) findViewById(R.id.llTimeout);
		brightnessLayout = (LinearLayout) findViewById(R.id.llbrightness);
		// Size class 4 (extra large) gets the larger label text; otherwise a screen 480 px wide or
		// less hides all eight labels and shows icons only. Example: width 480 with class 2 hides
		// the labels, width 720 with class 2 keeps them.
		if (BatteryState.screenSize > 3) {
			wifiOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			bluetoothOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			brightnessOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			gpsOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			flightModeOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			dataOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			soundOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			timeoutOptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
		} else if (BatteryState.screenWidth <= 480) {

			wifiOptionLabel.setVisibility(View.GONE);
			bluetoothOptionLabel.setVisibility(View.GONE);
			gpsOptionLabel.setVisibility(View.GONE);
			flightModeOptionLabel.setVisibility(View.GONE);
			brightnessOptionLabel.setVisibility(View.GONE);
			dataOptionLabel.setVisibility(View.GONE);
			soundOptionLabel.setVisibility(View.GONE);
			timeoutOptionLabel.setVisibility(View.GONE);

		}

		// A missing setting yields the default 0.
		timeoutValue = android.provider.Settings.System.getInt(
				this.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);

		Log.e("getTimeout", "" + timeoutValue);

		switch (timeoutValue) {
		case 15000:
		// Any value not listed, including 0 and a custom timeout such as 45000, shows the
		// 15-second icon.
		default:
			timeoutIcon.setImageResource(R.drawable.timeout_15s36);
			break;

		case 30000:
			timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
			break;

		case 60000:
			timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
			break;

		case 120000:
			timeoutIcon.setImageResource(R.drawable.timeout_2m_36);
			break;

		case 600000:
			timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
			break;

		case 1800000:
			timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
			break;
		}

		// Large and extra-large classes show the media volume; smaller ones show the ringer mode.
		if (deviceSizeClass >= 3) {

			soundLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Volume buckets: 0 is silent, 1 to 2 the first icon, 3 to 6 the middle icon, 7 and
			// above the full icon. Example: volume 5 is over 4 and under 7, so it takes sound_2.
			if (soundLevel > 0) {
				if (soundLevel <= 2) {
					soundIcon.setImageResource(R.drawable.sound_1_32);
				} else if (soundLevel > 4) {
					if (soundLevel < 7) {
						soundIcon.setImageResource(R.drawable.sound_2_32);
					} else {
						soundIcon.setImageResource(R.drawable.sound_3_32);
					}
				} else {
					soundIcon.setImageResource(R.drawable.sound_2_32);
				}
			} else {
				soundIcon.setImageResource(R.drawable.silent_32);
			}
		} else {
			// A ringer mode outside the three cases leaves the icon as inflated.
			soundLevel = audioManager.getRingerMode();
			switch (soundLevel) {
			case AudioManager.RINGER_MODE_NORMAL:
				soundIcon.setImageResource(R.drawable.sound_3_32);
				break;

			case AudioManager.RINGER_MODE_SILENT:
				soundIcon.setImageResource(R.drawable.silent_32);
				break;

			case AudioManager.RINGER_MODE_VIBRATE:
				soundIcon.setImageResource(R.drawable.vibrate_32);
				break;

			}
		}

		window = this.getWindow();
		windowParams = window.getAttributes();
		// If the brightness setting is missing, the fallback of 25 lands in the lowest bucket
		// below, so the first brightness icon is shown after the toast.
		try {
			brightnessValue = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", "" + brightnessValue);
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("MainActivity", "" + "SettingNotFoundException" + e.toString());
			brightnessValue = 25;
			Toast.makeText(this,
							getResources().getString(R.string.Setting_Not_Found),
							Toast.LENGTH_SHORT).show();
		}
		int brightnessLevel = brightnessValue;
		// Buckets on the 0 to 255 scale: 1 to 25, 26 to 63, 64 to 127, 128 to 191 and 192 to 255
		// give indexes 1, 2, 3, 4 and 0. Example: 100 is above 63 and at most 127, so index 3. A
		// value of 0 leaves both index and icon unchanged.
		if (brightnessLevel != 0) {
			if (brightnessLevel <= 25) {
				brightnessIndex = 1;
				brightnessIcon.setImageResource(R.drawable.brightness_1_36);
			} else if (brightnessLevel <= 63) {
				brightnessIndex = 2;
				brightnessIcon.setImageResource(R.drawable.brightness_2_36);
			} else if (brightnessLevel <= 127) {
				brightnessIndex = 3;
				brightnessIcon.setImageResource(R.drawable.brightness_3_36);
			} else if (brightnessLevel <= 191) {
				brightnessIndex = 4;
				brightnessIcon.setImageResource(R.drawable.brightness_4_36);
			} else if (brightnessLevel <= 255) {
				brightnessIndex = 0;
				brightnessIcon.setImageResource(R.drawable.brightness_5_36);
			}
		}
		// Without an adapter only a toast appears; with one, only STATE_ON and STATE_OFF change
		// the icon, so a radio that is turning on or off keeps the inflated icon.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			// Device does not support Bluetooth
			Toast.makeText(MainActivity.this,
					"Device does not support Bluetooth", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
			} else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				bluetoothIcon.setImageResource(R.drawable.bluetooh36);
			}

		}
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			wifiIcon.setImageResource(R.drawable.wifi_36);
		} else {
			wifiIcon.setImageResource(R.drawable.wifi36);
		}
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, not network location.
		gpsEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("gps_enabled", "" + gpsEnabled);
		if (gpsEnabled) {
			gpsIcon.setImageResource(R.drawable.gps_36);
		} else {
			gpsIcon.setImageResource(R.drawable.gps36);
		}
		// API 17 moved the airplane mode setting to Settings.Global, so the source is picked by
		// SDK level. Any failure shows the not-found toast and leaves the icon as inflated.
		try {
			if (android.os.Build.VERSION.SDK_INT < 17) {
				airplaneModeOn = android.provider.Settings.System
						.getInt(getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								0) == 1;
			} else {
				airplaneModeOn = android.provider.Settings.Global.getInt(
						getContentResolver(),
						android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			}
			if (airplaneModeOn) {
				flightModeIcon.setImageResource(R.drawable.flight_36);
			} else {
				flightModeIcon.setImageResource(R.drawable.flight36);
			}
			Log.e("flightmode_enable", "" + airplaneModeOn);
		} catch (Exception e) {
			Toast.makeText(
					this,
					getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}
		// isMobileDataEnabled gives false whenever its reflective call fails, so the off icon also
		// shows when the state cannot be read.
		dataEnabled = isMobileDataEnabled(this);
		if (dataEnabled) {
			dataIcon.setImageResource(R.drawable.data_36);
		} else {
			dataIcon.setImageResource(R.drawable.data36);
		}
		// Each row gets a listener bound to this activity, so toggles act on the current panel.
		dataLayout
				.setOnClickListener(new MobileDataToggleListener(MainActivity.this));
		timeoutLayout.setOnClickListener(new TimeoutToggleListener(MainActivity.this));
		soundLayout.setOnClickListener(new SoundModeToggleListener(MainActivity.this));
		wifiLayout.setOnClickListener(new MainWifiToggleListener(MainActivity.this));
		bluetoothLayout.setOnClickListener(new MainBluetoothToggleListener(MainActivity.this));
		gpsLayout.setOnClickListener(new GpsToggleListener(MainActivity.this));
		flightModeLayout.setOnClickListener(new AirplaneModeToggleListener(MainActivity.this));
		brightnessLayout.setOnClickListener(new BrightnessCycleListener(MainActivity.this));
	}

	/**
	 * Applies the saved mode through BatteryState: 1 and 2 use fixed profiles, and 3 uses the
	 * Wi-Fi, Bluetooth, brightness and standby choices stored as JSON under adMode_data. In mode 3
	 * with no stored JSON nothing is applied, and any other mode value does nothing. prefs must
	 * already be set, as onCreate does.
	 */
	final void applySavedMode() {

		if (mode == 1) {
			BatteryState.applySuperPowerSaving(MainActivity.this, deviceSizeClass);
		}
		if (mode == 2) {
			BatteryState.applySleepMode(MainActivity.this, deviceSizeClass);
		}
		if (mode == 3) {
			adModeData = prefs.getString("adMode_data", "");
			Gson jsonHelper = new Gson();
			modeSettings = new ModeFlags();

			if (!adModeData.equalsIgnoreCase("")) {
				modeSettings = jsonHelper
						.fromJson(adModeData, ModeFlags.class);
				// The ModeFlags getters give the brightness, standby index, Wi-Fi and Bluetooth
				// choices. Whatever writes adMode_data must keep the same field mapping.
				brightnessSetting = modeSettings.getBrightness();
				standbyIndex = modeSettings.getStandbyIndex();
				wifiOn = modeSettings.isWifiOn();
				bluetoothOn = modeSettings.isBluetoothOn();
				Log.e("standbyindex", "" + standbyIndex);
				Log.e("brighness", "" + brightnessSetting);
				BatteryState.applyCustomMode(MainActivity.this, wifiOn,
						bluetoothOn, brightnessSetting, standbyIndex, deviceSizeClass);
			}
			isSupported();
		}
	}

	/**
	 * All four receivers share one pattern. They only log the event, then redraw the battery ring
	 * from BatteryState.current and rebuild the options panel, so the icons reflect the new
	 * radio state.
	 */
	public class WifiStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Exceptions while reading the state are swallowed, so the redraw below still runs.
			try {
				int wifi_state = intent.getIntExtra("wifi_state",
						WifiManager.WIFI_STATE_UNKNOWN);
				switch (wifi_state) {
				case WifiManager.WIFI_STATE_DISABLING:
				case WifiManager.WIFI_STATE_DISABLED:
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
					break;

				case WifiManager.WIFI_STATE_ENABLING:
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");
					break;

				case WifiManager.WIFI_STATE_ENABLED:
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");
					break;

				case WifiManager.WIFI_STATE_UNKNOWN:
					Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");
					break;
				}
			} catch (Exception ex) {
			}
			// This broadcast carries no battery data, so the ring is redrawn from the cached
			// BatteryState.current.
			updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());

			showOptionsView();

		}

	}

	public class BluetoothStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the state-change action is logged; the redraw below runs for any intent this
			// receiver gets.
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					Log.e("Bluetooth state: ", "STATE_OFF");
					break;

				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.e("Bluetooth state: ", "STATE_TURNING_OFF");
					break;

				case BluetoothAdapter.STATE_ON:
					Log.e("Bluetooth state: ", "STATE_ON");
					break;

				case BluetoothAdapter.STATE_TURNING_ON:
					Log.e("Bluetooth state: ", "STATE_TURNING_ON");
					break;
				}
			}
			updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());

			showOptionsView();

		}

	}

	public class AirplaneModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires on each airplane mode change; the rebuilt panel rereads the setting itself.
			Log.d("AirplaneMode", "Service state changed");

			updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());

			showOptionsView();

		}
	}

	public class GpsModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter is location providers changing in general, so a change to any provider
			// rebuilds the panel, which then rereads the GPS state.
			Log.d("GPSMode", "GPSMode state changed");

			updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());

			showOptionsView();

		}
	}

	/**
	 * Replaces the panel's contents with a new wifi_options layout and only then calls initViews,
	 * which looks the views up by id and would find none before the inflate. Within this class it
	 * runs only from the four receivers.
	 */
	public void showOptionsView() {
		optionViewLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the layout's root element gets no layout parameters from a parent,
		// and addView gives it default ones.
		View customView = inflater.inflate(R.layout.wifi_options, null);

		optionViewLayout.addView(customView);
		initViews();

	}

	/**
	 * Switches mobile data through hidden platform methods found by reflection: on API 8 through
	 * the telephony service's enable or disable call, otherwise through setMobileDataEnabled on
	 * ConnectivityManager's internal mService object. Returns true only when the reflective call
	 * completes; a missing method, an access error or an exception from the target prints the
	 * trace and gives false.
	 */
	public static boolean setMobileDataEnabled(boolean enable, Context context) {
		try {
			if (android.os.Build.VERSION.SDK_INT == 8) {
				TelephonyManager dataManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Method dataMtd = Class.forName(dataManager.getClass().getName())
						.getDeclaredMethod("getITelephony");
				dataMtd.setAccessible(true);
				Object telephonyService = dataMtd.invoke(dataManager);
				Method mtd;
				Class<?> classTelephony = Class.forName(telephonyService.getClass()
						.getName());
				if (enable)
					mtd = classTelephony.getDeclaredMethod("enableDataConnectivity");
				else
					mtd = classTelephony.getDeclaredMethod("disableDataConnectivity");
				mtd.setAccessible(true);
				mtd.invoke(telephonyService);
			} else {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// The internal service's class is looked up at run time, so the method is searched
				// on the real implementation class rather than an interface.
				Field connectivityManagerField = Class.forName(cm.getClass().getName()).getDeclaredField("mService");
				connectivityManagerField.setAccessible(true);
				Object connectivityManager = connectivityManagerField.get(cm);
				Method setMobileDataEnabledMethod = Class.forName(
						connectivityManager.getClass().getName())
						.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(connectivityManager, enable);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Decides from ADD_DATE, stored as MM-dd-yyyy, whether the ad gate has opened. The date parses
	 * to the start of that day in the default time zone, so the result turns true from that
	 * midnight on. A missing or unparsable date also gives true. Example: with ADD_DATE two days
	 * after first launch, as isReviewDue writes it, days 0 and 1 give false and any time on day 2
	 * gives true.
	 */
	public boolean isAddDatePassed(SharedPreferences prefs) {
		String date = prefs.getString("ADD_DATE", null);
		if (date != null) {
			try {
				SimpleDateFormat dfs = new SimpleDateFormat("MM-dd-yyyy");
				Date shouldShowAdDate = dfs.parse(date);

				Date currDate = new Date(); // Now

				// Check if currDate is after shouldShowAdDate
				if (currDate.after(shouldShowAdDate)) {
					return true;
				} else {
					return false;
				}

			} catch (Exception e) {
				Log.e("ErrorDateParsing", "Error while parsing date", e);
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * On a call with no REVIEW_DATE yet, stores REVIEW_DATE one day ahead and ADD_DATE two days
	 * ahead and returns false. Later calls return true once the time is past the start of
	 * REVIEW_DATE, so the rating prompt is first due on the day after first launch. A parse
	 * failure returns true.
	 */
	public boolean isReviewDue(SharedPreferences prefs) {
		String dateAdd = prefs.getString("REVIEW_DATE", null);
		try {
			if (dateAdd == null) {
				// lets start RATE duration from TODAY
				Date today = new Date();
				Calendar remindDateCalendarAdd = Calendar.getInstance();
				remindDateCalendarAdd.setTime(today);
				remindDateCalendarAdd.add(Calendar.DAY_OF_MONTH, 1);
				Date dateAdds = remindDateCalendarAdd.getTime();
				String remindDateAddStrings = new SimpleDateFormat(
						"MM-dd-yyyy").format(dateAdds);
				// commit writes synchronously, so a call made right after this one already reads
				// the stored date.
				prefs.edit().putString("REVIEW_DATE", remindDateAddStrings)
						.commit();

				Date todayAdd = new Date();
				Calendar showaddCalendar = Calendar.getInstance();
				showaddCalendar.setTime(todayAdd);
				showaddCalendar.add(Calendar.DAY_OF_MONTH, 2);
				Date shoulAddDate = showaddCalendar.getTime();
				String showAddString = new SimpleDateFormat("MM-dd-yyyy")
						.format(shoulAddDate);

				prefs.edit().putString("ADD_DATE", showAddString).commit();

				return false;
			}
			SimpleDateFormat dfs = new SimpleDateFormat("MM-dd-yyyy");
			Date remindDate = dfs.parse(dateAdd);

			Date currDate = new Date(); // Now

			// Check if currDate is after remindDate
			if (currDate.after(remindDate)) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			Log.e("ErrorDateParsing", "Error while parsing date", e);
			return true;
		}
	}

	/**
	 * Has no body; onCreate calls it as its last step.
	 */
	public void setupComplete() {
	}

	/**
	 * Request 9001 is the write-settings page from requestWriteSettingsPermission; on API 23 and
	 * up, when access is still not granted, the reminder toast is queued twice. Every other
	 * request code rereads GPS and mobile data and updates their icons.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9001) {

			// Handle the result for the write settings screen

			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!android.provider.Settings.System
							.canWrite(this)) {
						{
							int i = 0;
							for (i = 0; i < 2; i++) {
								Toast.makeText(
										this,
										"This permission is required to run the application, Please turn on settings for Battery Saver",
										Toast.LENGTH_LONG).show();
							}
						}

					}
				}
			} catch (Exception e) {
				Log.d("MainActivity", "onActivityResult", e);
			}

		} else {
			{
				Log.e("resultCode", "" + resultCode);
				Log.e("RESULT_OK", "-1");
				{

					// The icons are looked up again when null, because the panel may not be built
					// yet; if that lookup fails too, the exception is logged and the data refresh
					// below still runs.
					try {
						gpsEnabled = locationManager
								.isProviderEnabled(LocationManager.GPS_PROVIDER);

						Log.e("on activity result", "" + gpsEnabled);
						if (gpsIcon == null) {
							gpsIcon = (ImageView) findViewById(R.id.imgbtngps);
						}

						if (gpsEnabled) {
							gpsIcon.setImageResource(R.drawable.gps_36);
						} else {
							gpsIcon.setImageResource(R.drawable.gps36);
						}
					} catch (Exception ex) {
						Log.d("MainActivity", "onActivityResult:imgbtngps", ex);
					}

					try {
						dataEnabled = isMobileDataEnabled(this);
						if (dataIcon == null) {
							dataIcon = (ImageView) findViewById(R.id.imgbtnData);
						}
						if (dataEnabled) {
							dataIcon.setImageResource(R.drawable.data_36);
						} else {
							dataIcon.setImageResource(R.drawable.data36);
						}

					} catch (Exception ex) {
						Log.d("MainActivity", "onActivityResult:imgbtnData",
								ex);
					}
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Order matters: BatteryState's screen values and the size class are stored here, before
	 * onResume registers the receivers that call initViews, and prefs is set before onDestroy or
	 * applySavedMode use it. The rating and ad logic sits inside one try, so a failure there is
	 * logged and the rest of setup still runs.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			try {


				// Request code 9000 is answered in onRequestPermissionsResult.
				if (!BatteryState.hasPermissions(this)) {

					ActivityCompat.requestPermissions(this, BatteryState.permissions, 9000);
				}


			} catch (Exception ex) {
				Toast.makeText(MainActivity.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
			}

			// The log call already runs isReviewDue once; on first launch that call stores
			// REVIEW_DATE, so the check below reads tomorrow's date and is false as well.
			Log.d("DateIsShowADD1", "" + isReviewDue(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)));
			if (isReviewDue(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE))) {
				wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				// The prompt is built only while mobile data or Wi-Fi is on, judged by the
				// reflective data check and WifiManager.
				if (isMobileDataEnabled(this) || wifiManager.isWifiEnabled()) {
					b.a.a.i mrate = new b.a.a.i(MainActivity.this, "feedback@mail.example");
					mrate.a("Please rate this app");
					mrate.b("Battery Saver");
					mrate.a(false);
					mrate.a(5);
					mrate.a((b.a.a.a_2) null);
					mrate.a((b.a.a.b_2) null);
					mrate.b(reviewCounter);
				}


				// countryCode stays null when the lookup throws and is passed on as is.
				String countryCode = null;
				try {
					countryCode = CountryCodeHelper.getCountryCode(this);
				} catch (Exception ex) {
					// Swallow exception after logging it
					Log.e("MainActivity", "Unable to get country code ", ex);
				}

				// The interstitial needs every gate: the country is not exempt, ADD_DATE has
				// passed, the time is after the fixed release date below, and mobile data or Wi-Fi
				// is on.
				if (!BatteryState.isCountryExempt(countryCode)
						&& isAddDatePassed(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE))) {

					// This date uses yyyy-MM-dd, unlike the MM-dd-yyyy pattern of the stored
					// dates.
					SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
					String releaseDate = "2019-10-05";
					Date releaseAddDate = dfs.parse(releaseDate);

					Date currDate = new Date(); // Now

					if (currDate.after(releaseAddDate)) {

						wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

						if (isMobileDataEnabled(this) || wifiManager.isWifiEnabled()) {
							showInterstitialAd();
						}
					}
				} else {
					Log.d("SHOW_COUNTRY", "User is exempted");
				}
			}
		} catch (Exception e) {
			Log.d("FiveStarReview", "Failed to show Review", e);
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// connecting_plug is true while this activity exists and reset to false in onDestroy;
		// startflag below follows the opposite pattern.
		prefsEditor.putBoolean("connecting_plug", true);
		prefsEditor.commit();
		// Starting a service that already runs delivers a new start command to the same instance
		// rather than creating a second one.
		startService(new Intent(this, BatteryService.class));
		mainLayout = (LinearLayout) findViewById(R.id.llmain);
		progressBar = (RingProgressBar) findViewById(R.id.progress_bar_1);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_left);

		mainLayout.startAnimation(slideInAnimation);
		// Bitmap cache sized to a tenth of the app's memory class
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		memoryClass = am.getMemoryClass();
		// A tenth of the memory class in megabytes. Example: a memory class of 64 gives 1048576 *
		// 64 / 10 = 6710886.
		cacheSize = (1024 * 1024 * memoryClass) / 10;
		bitmapCache = new BitmapCache(this, cacheSize);
		Display d = getWindowManager().getDefaultDisplay();
		// Pixel sizes of the default display, stored in BatteryState so initViews can pick label
		// sizes.
		screenWidth = d.getWidth(); 
		screenHeight = d.getHeight();
		BatteryState.screenWidth = screenWidth;
		BatteryState.screenHeight = screenHeight;
		Log.e("MainActivity width", "" + screenWidth);
		Log.e("MainActivity height", "" + screenHeight);
		Log.e("Build.VERSION.SDK_INT", "" + Build.VERSION.SDK_INT);
		// The class is kept in BatteryState.screenSize and devicesize_flag; reading
		// devicesize_flag back below returns the value just committed.
		deviceSizeClass = getScreenSizeClass(this);
		BatteryState.screenSize = deviceSizeClass;
		prefsEditor.putInt("devicesize_flag", deviceSizeClass);
		prefsEditor.commit();

		// Launch counter: read with 0 as default, raised by one and committed, so the first
		// onCreate stores 1.
		adCounter = prefs.getInt("ad_counter", 0);
		deviceSizeClass = prefs.getInt("devicesize_flag", 0);

		adCounter++;
		prefsEditor.putInt("ad_counter", adCounter);
		prefsEditor.commit();
		adCounter = prefs.getInt("ad_counter", 0);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		modeLabel = (TextView) findViewById(R.id.txtmode);
		remainingLabel = (TextView) findViewById(R.id.txtremaining);
		remainingValueLabel = (TextView) findViewById(R.id.txtremainingval);
		batteryPercentLabel = (TextView) findViewById(R.id.txtbattery_text);
		optimizeLabel = (TextView) findViewById(R.id.txtoptimize);
		// Only class 4 gets the extra large mode label.
		if (BatteryState.screenSize > 3) {
			modeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
		}
		optimizeLabel.setOnClickListener(new MemoryCleanListener(MainActivity.this));

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		optionViewLayout = (LinearLayout) findViewById(R.id.ll_optionview);

		// startflag is false while this activity exists and set to true in onDestroy.
		prefsEditor.putBoolean("startflag", false);
		prefsEditor.commit();
		// The label follows the saved mode; a value other than 1, 2 or 3 keeps the layout's text.
		mode = prefs.getInt("mode", 1);
		modeOn = prefs.getBoolean("modeflag", false);

		if (mode == 1) {
			modeLabel.setText(R.string.Super_Power_Saving_Mode);
		}
		if (mode == 2) {
			modeLabel.setText(R.string.Sleep_Mode);
		}
		if (mode == 3) {
			modeLabel.setText(R.string.Advanced_Customized_Mode);
		}

		modeOnButton = (ImageButton) findViewById(R.id.imgbtnmodeon);
		modeSettingsButton = (ImageButton) findViewById(R.id.imgbtnmodesetting);
		aboutUsButton = (ImageButton) findViewById(R.id.imgbtnaboutus);
		aboutUsButton.setOnClickListener(new AboutOpenListener(MainActivity.this));

		modeSettingsButton.setOnClickListener(new SettingsOpenListener(MainActivity.this));

		// The button image shows the saved modeflag; onResume repeats this so a change made on
		// another screen shows on return.
		if (modeOn) {
			modeOnButton.setImageDrawable(null);
			modeOnButton.setImageResource(R.drawable.on_btn);
		} else {
			modeOnButton.setImageDrawable(null);
			modeOnButton.setImageResource(R.drawable.off_btn);
		}

		modeOnButton.setOnClickListener(new MainToggleClickListener(MainActivity.this));
		chargeIcon = (ImageView) findViewById(R.id.imgbtnCharge);
		modeIcon = (ImageView) findViewById(R.id.imgbtnMode);
		batteryDetailsIcon = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		taskKillerIcon = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		batteryIcon = (ImageView) findViewById(R.id.imgbtnBattery);
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		batteryDetailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);
		batteryIcon.setImageResource(R.drawable.battery_active);
		chargeLayout.setOnClickListener(new OpenChargingListener(MainActivity.this));
		batteryDetailsLayout
				.setOnClickListener(new OpenDetailListener(MainActivity.this));
		taskKillerLayout
				.setOnClickListener(new OpenTaskKillerListener(MainActivity.this));

		modeLayout.setOnClickListener(new OpenModeListListener(MainActivity.this));

		// A missing share button's exception is swallowed, so the rest of onCreate still runs.
		try {
			shareButton = (ImageButton) findViewById(R.id.imgbtnshare);
			shareButton.setOnClickListener(new ShareClickListener(MainActivity.this));
		} catch (Exception ex) {

		}

		// The answer arrives in onActivityResult under request code 9001.
		requestWriteSettingsPermission();

		setupComplete();

	}

	/**
	 * On API 23 and up, when this app cannot yet write system settings, opens the system page for
	 * this package's write-settings access; below API 23 it does nothing.
	 */
	public void requestWriteSettingsPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (!android.provider.Settings.System.canWrite(this)) {
				// ask for setting
				Intent intent = new Intent(
						android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, 9001);

			}

		}

	}

	/**
	 * Shows an indeterminate Loading dialog, starts loading an interstitial with the unit id from
	 * the inter string resource, and posts AdDialogDismissRunnable to run 4000 ms later on this
	 * thread's Handler. MainAdListener receives the ad events. A failure to show the dialog is
	 * ignored and an ad setup failure is printed, so onCreate goes on. onDestroy dismisses a
	 * dialog still showing.
	 */
	public void showInterstitialAd() {
		try {
			loadingDialog = ProgressDialog.show(MainActivity.this, "",
					"Loading..", true);
		} catch (Exception ex) {
		}
		try {
			interstitialAd = new InterstitialAd(MainActivity.this);
			interstitialAd.setAdUnitId(getString(R.string.inter));
			interstitialAd.setAdListener(new MainAdListener(MainActivity.this));

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			Handler handler = new Handler();
			handler.postDelayed(new AdDialogDismissRunnable(MainActivity.this), 4000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Maps the configuration's screen size bits to a class: extra large is 4, large 3, normal 2
	 * and small 1. An undefined size also falls back to 2.
	 */
	public int getScreenSizeClass(Context context) {

		Log.e("screenLayout", ""
				+ context.getResources().getConfiguration().screenLayout);
		Log.e("SCREENLAYOUT_SIZE_MASK", ""
				+ Configuration.SCREENLAYOUT_SIZE_MASK);
		// Each test masks out only the size bits of screenLayout, so the layout direction and
		// long-screen bits in the same int do not affect the class.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", "" + xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", "" + large);
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", "" + nrml);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", "" + small);
		int sizeClass;
		if (xlarge) {
			sizeClass = 4;
		} else if (large) {
			sizeClass = 3;
		} else {
			if (nrml) {
				sizeClass = 2;
			} else {
				if (small) {
					sizeClass = 1;
				} else {
					sizeClass = 2;
				}
			}
		}

		return sizeClass;
	}

	/**
	 * Flips the two launch flags back, dismisses a showing loading dialog and unregisters each
	 * receiver in its own try, because they stay registered past onPause and unregistering one
	 * that is not registered throws. The view tree is cleared only after super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		prefsEditor.putBoolean("startflag", true);
		prefsEditor.commit();
		prefsEditor.putBoolean("connecting_plug", false);
		prefsEditor.commit();
		if ((loadingDialog != null) && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;

		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}
		} catch (Exception ex) {

		}
		try {
			if (wifiReceiver != null) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (Exception ex) {

		}
		try {
			if (bluetoothReceiver != null) {
				unregisterReceiver(bluetoothReceiver);
			}
		} catch (Exception ex) {

		}
		try {
			if (flightModeReceiver != null) {
				unregisterReceiver(flightModeReceiver);
			}
		} catch (Exception ex) {

		}
		try {
			if (gpsReceiver != null) {
				unregisterReceiver(gpsReceiver);
			}
		} catch (Exception ex) {

		}
		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();

		try {
			// Failures here are ignored, so destruction always completes.
			clearViewTree(findViewById(R.id.llBatterymain));
		} catch (Exception ex) {

		}

	}

	/**
	 * Every key, back included, goes on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();


		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * For each request code only the first grant result decides whether the warning toast appears.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {

		case 9000:
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
						MainActivity.this,
						"Until you grant the permission, you can't use some of the application's features!",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 9002:
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
						MainActivity.this,
						"Until you grant the MODIFY_PHONE_STATE  permission, you can't use some of the application's features!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

	/**
	 * Rebinds views and preferences, redraws the ring when BatteryState.current already holds a
	 * level and scale, and shows the saved mode and its on/off state. Each receiver is
	 * unregistered before a new instance is registered, so repeated resumes never leave two live
	 * copies; on the first resume the fields are null and the unregister steps are skipped.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		optionViewLayout = (LinearLayout) findViewById(R.id.ll_optionview);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if ((BatteryState.current.getLevel() != 0) && (BatteryState.current.getScale() != 0)) {
			updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());
		}
		powerUsageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);

		// When no activity handles the power usage summary, a toast appears and the ring gets no
		// click listener.
		if (getPackageManager().resolveActivity(powerUsageIntent, 0) == null) {

			Toast.makeText(MainActivity.this, "Not Support!",
					Toast.LENGTH_LONG).show();

		} else {
			// The ring opens the battery usage screen, as on the charging screen.
			progressBar.setOnClickListener(new MainRingClickListener(this));
		}

		mode = prefs.getInt("mode", 1);
		modeOn = prefs.getBoolean("modeflag", false);
		if (mode == 1) {
			modeLabel.setText(R.string.Super_Power_Saving_Mode);
		}
		if (mode == 2) {
			modeLabel.setText(R.string.Sleep_Mode);
		}
		if (mode == 3) {
			modeLabel.setText(R.string.Advanced_Customized_Mode);
		}
		modeOnButton = (ImageButton) findViewById(R.id.imgbtnmodeon);
		modeSettingsButton = (ImageButton) findViewById(R.id.imgbtnmodesetting);
		aboutUsButton = (ImageButton) findViewById(R.id.imgbtnaboutus);
		aboutUsButton.setOnClickListener(new MainToAboutListener(MainActivity.this));

		modeSettingsButton.setOnClickListener(new SettingsLaunchClickListener(MainActivity.this));

		if (modeOn) {
			modeOnButton.setImageDrawable(null);
			modeOnButton.setImageResource(R.drawable.on_btn);
		} else {
			modeOnButton.setImageDrawable(null);
			modeOnButton.setImageResource(R.drawable.off_btn);
		}

		modeOnButton.setOnClickListener(new MainToggleClickListener(MainActivity.this));

		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}
		} catch (Exception ex) {
			Log.i("MainActivity", "batteryInfoReceiver unregisterReceiver Exception" + ex.toString());
		}
		// The new battery receiver is created here but registered only below, after the old radio
		// receivers are removed.
		batteryReceiver = new BatteryReceiver2(this);

		BatteryState.refreshState(getBaseContext());

		
		try {
			if (wifiReceiver != null) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (Exception ex) {
			Log.e("MainActivity", "" + "wifireceiver unregisterReceiver Exception" + ex.toString());
		}
		try {
			if (bluetoothReceiver != null) {
				unregisterReceiver(bluetoothReceiver);
			}
		} catch (Exception ex) {
			Log.e("MainActivity", "bluetoothreceiver unregisterReceiver Exception");
		}
		try {
			if (flightModeReceiver != null) {
				unregisterReceiver(flightModeReceiver);
			}
		} catch (Exception ex) {
			Log.e("MainActivity", "" + "flightmodereceiver unregisterReceiver Exception" + ex.toString());
		}
		try {
			if (gpsReceiver != null) {
				unregisterReceiver(gpsReceiver);
			}
		} catch (Exception ex) {
			Log.e("MainActivity", "" + "gpsmodereceiver unregisterReceiver Exception" + ex.toString());
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		wifiReceiver = new WifiStateReceiver();
		// This action is sticky too, so the receiver fires right after registration and builds the
		// options panel without waiting for a change.
		registerReceiver(wifiReceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		bluetoothReceiver = new BluetoothStateReceiver();
		registerReceiver(bluetoothReceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));
		flightModeReceiver = new AirplaneModeReceiver();
		registerReceiver(flightModeReceiver, new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED));
		gpsReceiver = new GpsModeReceiver();
		registerReceiver(gpsReceiver, new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION));

	}

	/**
	 * Reads mobile data state through ConnectivityManager's hidden getMobileDataEnabled by
	 * reflection; any failure, including a missing method, leaves the result false.
	 */
	public static boolean isMobileDataEnabled(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean mobileDataEnabled = false; // Assume disabled
		try {
			Method getMobileDataEnabledMethod = Class.forName(
					cm.getClass().getName())
					.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
			mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(cm);
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);
		} catch (Exception e) {
			// Some problem accessible private API
		}
		return mobileDataEnabled;
	}


}
