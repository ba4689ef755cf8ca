/*
 * Shows a charging screen with three stages (fast, full, trickle) and marks the stage that matches
 * the current battery percentage. onCreate binds the views, attaches touch and click listeners
 * that each receive this activity, and registers a receiver for battery broadcasts.
 * updateChargeState reads the shared BatteryState snapshot and redraws the plug indicator and the
 * stage texts, circles, icons and connecting lines. onResume calls it again with the stored level.
 * showPopup shows a hint under a tapped stage icon and starts a repeating timer task, keeping one
 * popup and one timer at a time, and onDestroy dismisses the popup and unregisters the receiver.
 */
package com.apps.saver.fastcharging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.BatteryStatus;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ChargingActivity extends Activity {
	private ImageView chargeIcon, batteryIcon, modeIcon, detailsIcon,
			taskKillerIcon;
	ImageView fastChargeIcon, fullChargeIcon, trickleChargeIcon;
	private LinearLayout chargeButtonLayout, batteryLayout, modeLayout,
			detailsLayout, taskKillerLayout, fastChargeLine, fullChargeLine;
	LinearLayout plugLayout;
	private LinearLayout chargeLayout;
	private Animation slideInAnimation, rotateAnimation;
	private Animation fadeAnimation;
	private TextView batteryText, plugTypeText, fastChargeTitle, fastChargeText,
			fullChargeTitle, fullChargeText, trickleChargeTitle,
			trickleChargeText;
	TextView remainingLabel, remainingValue;
	private ImageView fastChargeCircle, fullChargeCircle, trickleChargeCircle,plugIcon;

	private SharedPreferences.Editor prefsEditor;
	private TimerTask popupTimerTask;
	Handler handler;
	Intent usageIntent;
	SharedPreferences prefs;
	/**
	 * Charge as a whole percent, written only by updateChargeState; it keeps its last value when a
	 * reading has a zero level or scale.
	 */
	int batteryLevel;
	PopupWindow popupWindow;
	Timer popupTimer;
    RingProgressBar batteryRing;
    private View popupView;

	int voltage,health,iconSmall;
	int plugged;
	boolean present;
	String technology;
	private Intent serviceIntent;
	int scale;
	int status;
	int temperature;
	int level=0;
	/**
	 * Read in onCreate from the default preferences key devicesize_flag, or 0 when the key is
	 * absent; a value of 3 or more widens the popup arrow margins.
	 */
	private int deviceSizeFlag;

	BatteryStatus chargeMonitor= new BatteryStatus();

	/**
	 * Created with a reference to this activity when the activity is constructed; it is registered
	 * in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new ChargingBatteryReceiver(
			this);

	/**
	 * Turns a raw level/scale pair into a percentage, then redraws the plug indicator and stage
	 * rows from BatteryState.current. The view updates sit in separate try blocks, so a failure in
	 * one group is logged and the next group still runs.
	 */
	final void updateChargeState(int level, int scale) {
		Log.e("level", ""+level);
		Log.e("scale2", ""+scale);
		try {
			// A zero level or scale skips the update, which also keeps the division below from
			// dividing by zero; batteryLevel then keeps its previous value.
			if(level != 0 && scale != 0) {
				// Integer division truncates: level 45 with scale 50 gives 4500 / 50 = 90, and
				// level 33 with scale 70 gives 3300 / 70 = 47.
				batteryLevel = (level * 100) / scale;
			}
		} catch (Exception e) {
			Log.d("BT_CHARGE", "baterrylevel", e);
		}

		// Without a battery snapshot or a plug-name table, only the plug views are hidden (final
		// else) and the stage rows stay as they were.
		if (BatteryState.current != null && BatteryState.plugNames != null) {
			// states 0 and 3 mean the battery is not being charged
			if (BatteryState.current.getPlugged() == 0
					|| BatteryState.current.getPlugged() == 3) {
				// Resets all three stages to waiting, with plain circles, default icons, the first
				// line colour and no rotation, so a spinning stage stops when the charger is
				// removed.
				try {
					plugLayout.setVisibility(View.INVISIBLE);
					plugTypeText.setVisibility(View.INVISIBLE);
					plugIcon.setVisibility(View.INVISIBLE);

					fastChargeText.setText(getString(R.string.Waiting));
					fullChargeText.setText(getString(R.string.Waiting));
					trickleChargeText.setText(getString(R.string.Waiting));

					fastChargeCircle.setImageResource(R.drawable.circle_32);
					fullChargeCircle.setImageResource(R.drawable.circle_32);
					trickleChargeCircle
							.setImageResource(R.drawable.circle_32);

					fastChargeIcon
							.setImageResource(R.drawable.fast_charge_32);
					fullChargeIcon
							.setImageResource(R.drawable.full_charge_32);
					trickleChargeIcon
							.setImageResource(R.drawable.trickle_32);

					fastChargeLine.setBackgroundColor(getResources()
							.getColor(R.color.charge_line_first_color));
					fullChargeLine.setBackgroundColor(getResources()
							.getColor(R.color.charge_line_first_color));

					fastChargeCircle.setAnimation(null);
					fullChargeCircle.setAnimation(null);
					trickleChargeCircle.setAnimation(null);

				} catch (Exception e) {
					Log.d("BT_CHARGE", "baterrylevel", e);
				}

			} else {
				try {
					plugLayout.setVisibility(View.VISIBLE);
					plugTypeText.setVisibility(View.VISIBLE);
					plugIcon.setVisibility(View.VISIBLE);
					// The plug code is looked up as a string key, so code 2 becomes the key "2".
					int plugType = BatteryState.current.getPlugged();

					String plugName = BatteryState.plugNames.get(""
							+ plugType);
					Log.d("STR_PLUGGED", "" + plugName);

					// A missing or blank name falls back to the entry stored under "0".
					if (plugName == null || plugName.trim().length() == 0) {
						plugName = BatteryState.plugNames.get("0");
					}

					plugTypeText.setText(plugName);
					// The icon is chosen by a case-insensitive name match; a name other than AC,
					// USB or Wireless leaves the icon that was set before.
					if(plugName.equalsIgnoreCase("AC")){
						plugIcon.setImageResource(R.drawable.plug_32);}
					else if(plugName.equalsIgnoreCase("USB")){
						plugIcon.setImageResource(R.drawable.usb_32);}
					else if(plugName.equalsIgnoreCase("Wireless")){
						plugIcon.setImageResource(R.drawable.wifi36);}
					// The fade animation is loaded again from resources on every call before it
					// starts on the plug icon.
					fadeAnimation = AnimationUtils.loadAnimation(this,
							R.anim.fade_in_fade_out);
					plugIcon.startAnimation(fadeAnimation);

				} catch (Exception e) {
					Log.d("BT_CHARGE", "baterrylevel", e);
				}

				try {
					// The stage is chosen by percentage. Up to 80, the fast stage spins. From 81
					// to 99, fast is marked finished and the full stage spins. At 100 or more,
					// fast and full are marked finished and the trickle stage spins. For example,
					// level 85 with scale 100 gives 85, which takes the middle branch and gives
					// the first connecting line the second colour.
					if (batteryLevel <= 80) {
						fastChargeText.setText(getString(R.string.Ongoing));
						fastChargeCircle
								.setImageResource(R.drawable.circle_32);
						fastChargeCircle.setAnimation(rotateAnimation);
						fastChargeIcon.setImageResource(R.drawable.fast_charge_32);

					} else if(batteryLevel < 100) {
						fastChargeText.setText(getString(R.string.Finished));
						fullChargeText.setText(getString(R.string.Ongoing));
						fastChargeCircle
								.setImageResource(R.drawable.circle_32);
						fullChargeCircle
						.setImageResource(R.drawable.circle_32);
						fullChargeCircle.setAnimation(rotateAnimation);

						fastChargeIcon.setImageResource(R.drawable.fast_charge_32);
						fullChargeIcon.setImageResource(R.drawable.full_charge_32);	

						fastChargeLine.setBackgroundColor(getResources()
								.getColor(R.color.charge_line_second_color));
				} else {
						fastChargeText.setText(getString(R.string.Finished));
						fullChargeText.setText(getString(R.string.Finished));
						trickleChargeText.setText(getString(R.string.Ongoing));
						fastChargeCircle
								.setImageResource(R.drawable.circle_32);
						fullChargeCircle
						.setImageResource(R.drawable.circle_32);
						trickleChargeCircle
						.setImageResource(R.drawable.circle_32);

						trickleChargeCircle.setAnimation(rotateAnimation);

						fastChargeIcon.setImageResource(R.drawable.fast_charge_32);
						fullChargeIcon.setImageResource(R.drawable.full_charge_32);	
						trickleChargeIcon.setImageResource(R.drawable.trickle_32);

						fastChargeLine.setBackgroundColor(getResources()
								.getColor(R.color.charge_line_second_color));
						fullChargeLine.setBackgroundColor(getResources()
								.getColor(R.color.charge_line_second_color));
					}
				} catch (Exception e) {
					Log.d("BT_CHARGE", "baterrylevel", e);
				}
			}
		} else {
			plugLayout.setVisibility(View.INVISIBLE);
			plugTypeText.setVisibility(View.INVISIBLE);
			plugIcon.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * On API 23 and later, when the app may not yet change system settings, this opens the system
	 * screen where the user can grant that for this package; on earlier versions it does nothing.
	 */
	public void requestWriteSettings() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + this.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The result returns to this activity under request code 9001.
				startActivityForResult(intent,9001);

			}
		}
	}

	/**
	 * Shows a hint below anchorView, offset by xoff and yoff. The text selects the message and
	 * where the arrow sits, matched case-insensitively: fastcharge puts it left, fullcharge
	 * centred and tricklecharge right. Any other text sets no message and leaves the arrow gravity
	 * unset. The popup fills the width and wraps its height, and every failure is logged and
	 * swallowed.
	 */
	@SuppressLint("NewApi")
	public void showPopup(View anchorView, int xoff, int yoff, String text) {
		try {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.pop_up_text, null);
			LinearLayout llayout = (LinearLayout) popupView
					.findViewById(R.id.custom_toast_main_layout);
			TextView infoTextView = (TextView) popupView
					.findViewById(R.id.custom_toast_message);
			ImageView uparrowview = (ImageView) popupView
					.findViewById(R.id.imageView_up_arrow);
			LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,// width
						     LinearLayout.LayoutParams.WRAP_CONTENT);//height

			if(text.equalsIgnoreCase("fastcharge")){
				infoTextView.setText(getString(R.string.Use_Constant));
				arrowParams.gravity=Gravity.LEFT;
				// A size flag of 3 or more gives a 55-pixel side margin instead of 30.
				if(deviceSizeFlag >= 3) {
					arrowParams.setMargins(55, 0, 0, 0);
				}else{
					arrowParams.setMargins(30, 0, 0, 0);
				}
			} else if(text.equalsIgnoreCase("fullcharge")){
				infoTextView.setText(getString(R.string.Reduce_charge));
				arrowParams.gravity=Gravity.CENTER;
			}else if(text.equalsIgnoreCase("tricklecharge")){
				infoTextView.setText(getString(R.string.Use_Trickle));
				arrowParams.gravity=Gravity.RIGHT;
				if(deviceSizeFlag >= 3) {
					arrowParams.setMargins(0,0, 55, 0);
				}else{
					arrowParams.setMargins(0,0, 30, 0);
				}
			}
			
			uparrowview.setLayoutParams(arrowParams);



			// Any earlier popup is dismissed first, so a tap on another stage replaces the hint
			// instead of stacking a second window.
			if(popupWindow != null){
				popupWindow.dismiss();
				popupWindow=null;
			}

			int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;


			popupWindow = new PopupWindow(popupView, width, height);
			if (popupWindow != null) {
				popupWindow.showAsDropDown(anchorView, xoff, yoff);
				// Cancelling the old Timer ends its thread and its pending task, so only the
				// newest task runs. The new task first fires after 2000 ms and then every 100 ms
				// on the timer's background thread.
				if(popupTimer != null){
					popupTimer.cancel();
				}
				popupTimerTask = new ChargingTimerTask(this);
				popupTimer = new Timer();
				popupTimer.schedule(popupTimerTask,	2000, 100);

			}
		}catch(Exception e){
			Log.d("STR_PLUGGED", "pop_up_view",e);

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			finish();
		} catch (Exception e) {
			Log.d("BT_CHARGE", "onBackPressed", e);
		}

	}

	/**
	 * Inflates the layout, plays the slide-in animation and binds the views, then wires the
	 * listeners and starts battery updates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_charge);
		// All lookups share one try: if one throws, the fields after it stay null, and the
		// listener blocks below log their own failures.
		try {
			chargeLayout= (LinearLayout) findViewById(R.id.llbtcharge);
			slideInAnimation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_right);
			// Loaded once and shared by whichever stage circle updateChargeState sets spinning.
			rotateAnimation = AnimationUtils.loadAnimation(this,
					R.anim.rotate);

			chargeLayout.startAnimation(slideInAnimation);
			handler = new Handler();
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			deviceSizeFlag=prefs.getInt("devicesize_flag", 0);

			batteryText = (TextView) findViewById(R.id.txtbattery_text);
			plugTypeText = (TextView)findViewById(R.id.txtimgchargeicon);
			plugIcon = (ImageView)findViewById(R.id.imgchargeicon);
			batteryIcon = (ImageView) findViewById(R.id.imgbtnBattery);
			modeIcon = (ImageView) findViewById(R.id.imgbtnMode);
			detailsIcon = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
			taskKillerIcon = (ImageView) findViewById(R.id.imgbtnTask_Killer);
			chargeIcon = (ImageView) findViewById(R.id.imgbtnCharge);
			chargeButtonLayout = (LinearLayout) findViewById(R.id.llCharge);
			batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
			modeLayout = (LinearLayout) findViewById(R.id.llMode);
			detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
			taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);

			chargeIcon.setImageResource(R.drawable.charge_active);

			fastChargeCircle = (ImageView) findViewById(R.id.imgfastcharge_circle);
			fastChargeIcon = (ImageView) findViewById(R.id.imgfastcharge);
			fastChargeLine = (LinearLayout) findViewById(R.id.imgfastcharge_line);
			fullChargeCircle = (ImageView) findViewById(R.id.imgfullcharge_circle);
			fullChargeIcon = (ImageView) findViewById(R.id.imgfullcharge);
			fullChargeLine = (LinearLayout) findViewById(R.id.imgfullcharge_line);
			trickleChargeCircle = (ImageView) findViewById(R.id.imgtricklecharge_circle);
			trickleChargeIcon = (ImageView) findViewById(R.id.imgtricklecharge);
			fastChargeTitle = (TextView) findViewById(R.id.txtfastcharge_title);
			fastChargeText = (TextView) findViewById(R.id.txtfastcharge);
			fullChargeTitle = (TextView) findViewById(R.id.txtfullcharge_title);
			fullChargeText = (TextView) findViewById(R.id.txtfullcharge);
			trickleChargeTitle = (TextView) findViewById(R.id.txttricklecharge_title);
			trickleChargeText = (TextView) findViewById(R.id.txttricklecharge);
			remainingLabel = (TextView) findViewById(R.id.txtremaining);
			remainingValue = (TextView) findViewById(R.id.txtremainingval);

			plugLayout = (LinearLayout) findViewById(R.id.imgchargeiconLayout);
		} catch (Exception e) {
			Log.d("onCreate", "initialsing", e);
		}

		// Each listener is attached in its own try, so one missing view does not stop the others
		// from being wired.
		try {
			fastChargeIcon.setOnTouchListener(new FastChargeTouchListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "imgfastcharge onclick", e);
		}

		try {
			fullChargeIcon.setOnTouchListener(new FullChargeTouchListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "imgfullcharge", e);
		}

		try {
			trickleChargeIcon.setOnTouchListener(new TrickleChargeTouchListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "imgtricklecharge", e);
		}
		try {
			batteryLayout.setOnClickListener(new ChargingHomeClickListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "llBattery", e);
		}
		try {
			detailsLayout.setOnClickListener(new OpenDetailListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "llbatttery_Details", e);
		}
		try {
			taskKillerLayout.setOnClickListener(new OpenTaskKillerListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "llTask_Killer", e);
		}
		try {
			modeLayout.setOnClickListener(new OpenModeListListener(this));
		} catch (Exception e) {
			Log.d("onCreate", "llMode", e);
		}
		batteryRing=(RingProgressBar)findViewById(R.id.waveLoadingView);
		batteryRing.setOnClickListener(new ChargingLaunchClickListener(this));
		// BATTERY_CHANGED is a sticky broadcast, so registering here delivers the last battery
		// intent right away. It is registered once and unregistered in onDestroy.
		registerReceiver(batteryReceiver, new IntentFilter(
				"android.intent.action.BATTERY_CHANGED"));
	}

	/**
	 * Releases what onCreate and showPopup set up. Each step catches its own exceptions, so a
	 * failure in one still lets the later steps and super.onDestroy run.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				popupWindow = null;
			}
		} catch (Exception e) {
			Log.d("onDestroy", "popupWindow crashed" + e);
		}
		try {
			if (serviceIntent != null){
				stopService(serviceIntent);
			}
		} catch (Exception e) {
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and the empty catch absorbs that.
		try {
			if (batteryReceiver != null){
				unregisterReceiver(batteryReceiver);
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	/**
	 * Redraws the stages from the stored battery snapshot whenever the screen comes back, then
	 * checks whether the system power-usage screen exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// All steps share one try, so if the level read fails, the usage intent is not set.
			if(BatteryState.current.getLevel()!=0 && BatteryState.current.getScale()!=0) {
				updateChargeState(BatteryState.current.getLevel(), BatteryState.current.getScale());
			}
			usageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			// usageIntent is kept only when some activity resolves ACTION_POWER_USAGE_SUMMARY, so
			// null means the device has no such screen.
			if (getPackageManager().resolveActivity(usageIntent, 0) == null) {
				usageIntent = null;
			}
		} catch (Exception e) {
			Log.d("BT_CHARGE", "onResume", e);
		}
	}

}
