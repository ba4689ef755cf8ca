/*
 * Lets the user edit a saved customized battery mode held as a ModeFlags object. On API 23 and
 * later, onCreate first asks for write-settings permission and builds the screen only when it is
 * already granted. The screen loads the mode from the JSON preference "adMode_data", or starts
 * from defaults, and mirrors each toggle into a boolean field and an on/off button background.
 * Per-control listener classes receive this activity and read or change its package-visible
 * fields; MuteToggleListener, for example, flips muteOn, the stored flag and the background
 * together. The brightness and standby rows open child activities whose results come back through
 * onActivityResult and are written into settings.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.ModeFlags;

public class CustomizedMode extends Activity {
   WifiManager wifiManager;
   BluetoothAdapter bluetoothAdapter;
   AudioManager audioManager;
   Intent intent;
   private SharedPreferences prefs;
   SharedPreferences.Editor prefsEditor;
   Window window;
   WindowManager.LayoutParams windowParams;
   int deviceSizeFlag;
   private Button okButton;
   private Button cancelButton;
   private ImageView settingsIcon;
   private TextView titleLabel;
   private TextView brightnessValue;
   private TextView standbyValue;
   ImageButton muteButton;
   ImageButton syncButton;
   ImageButton vibrateButton;
   ImageButton wifiButton;
   ImageButton bluetoothButton;
   ImageButton mobileDataButton;
   ImageButton flightModeButton;
   private LinearLayout standbyLayout;
   private LinearLayout brightnessLayout;
   /**
    * These mirror the toggles in settings, and listeners read them to decide which way to flip, so
    * each must stay in step with its button background and its ModeFlags value.
    */
   boolean wifiOn,bluetoothOn,muteOn,syncOn,vibrateOn,mobileDataOn,flightModeOn;
   private LinearLayout mobileDataLayout;
   private LinearLayout flightModeLayout;
   private ConnectivityManager connectivityManager;
   private String modeData;
   /**
    * Starts as a fresh ModeFlags in onCreate and is replaced by the deserialized object when saved
    * JSON exists; the toggle listeners and onActivityResult write their changes into it.
    */
   ModeFlags settings;
   /**
    * Used only when nothing is saved: the screen then shows "25 %" and settings gets 25.
    */
   private int defaultBrightness=25;
   private TextView networkSettings;
   private TextView screenControlSettings;
   private TextView otherSettings;
   private TextView mobileDataText;
   private TextView flightModeText;
   private TextView wifiText;
   private TextView bluetoothText;
   private TextView brightnessText;
   private ImageView brightnessArrow;
   /**
    * Index into BatteryState.standbyTimes; it must stay within that array's bounds, because both
    * onCreate and onActivityResult use it directly as an array index.
    */
   int standbyIndex=0;
   private TextView standbyText;
   private ImageView standbyArrow;
   private TextView muteText;
   private TextView vibrateText;
   private TextView syncText;
   /**
    * Handles three kinds of result: request 9001 from the write-settings screen, and RESULT_OK
    * replies from the standby and brightness pickers, which are told apart by which string extra
    * is present.
    */
   @Override
    protected void onActivityResult(int nRequest, int nResult, Intent data)
    {
        super.onActivityResult(nRequest, nResult, data);

        if(nRequest == 9001)
        {
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // The permission is checked again after the user returns; if it is still
                    // missing, the same long toast is queued twice, so the warning stays up for
                    // two toast periods.
                    if (!android.provider.Settings.System.canWrite(this))
                    {
                        for (int n = 0; n < 2; n++)
                        {
                            Toast.makeText(this, "This permission is required to run the application, Please turn on settings for Battery Saver", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Log.d("MainActivity", "onActivityResult", e);
            }
        }
        else if (nResult == RESULT_OK)
        {
        	String String_standby_time = data.getStringExtra("Stand_by_time");
			if (String_standby_time != null) {
				// The picker returns its choice in the intent flags rather than in an extra. For
				// example, flags 2 shows standbyTimes[2] and stores 2 in standbyIndex and
				// settings.
				int standbyChoice = data.getFlags();
				Log.e("Mode", "" + String_standby_time);
			
				standbyValue.setText(BatteryState.standbyTimes[standbyChoice]);
				standbyIndex=standbyChoice;
				Log.e("flagdata", standbyChoice + "");
				settings.setStandbyIndex(standbyChoice);
				
			} else {
				// A reply without the standby extra still writes the current index back, so
				// settings keeps the value shown on screen.
				settings.setStandbyIndex(standbyIndex);
			}
        
			String String_brightness = data.getStringExtra("Brightness");
			if (String_brightness != null) {
				// The brightness percentage also travels in the flags; for example, 40 is shown as
				// "40 %" and stored with setBrightness(40).
				int flag_brightness = data.getFlags();
				Log.e("Mode", "" + String_brightness);
				brightnessValue.setText(flag_brightness + " %");
				Log.e("flagdata", flag_brightness + "");
				settings.setBrightness(flag_brightness);
			}
			
			
		}
		
    }

/**
 * Acts only on API 23 and later when the permission is missing, opening the system screen for this
 * package. Its result returns to onActivityResult under request code 9001.
 */
public void requestWriteSettings()
    {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    		if (!Settings.System.canWrite(this))
    		{
    			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
    			intent.setData(Uri.parse("package:" + getPackageName()));
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivityForResult(intent, 9001);
    		}
    }
/**
 * Works depth-first: it detaches each background drawable's callback, recurses into every child,
 * and only then empties the group. Calling removeAllViews first would drop the child count to zero
 * and skip the children.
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
     * Turns automatic sync off globally through ContentResolver; because the method is static,
     * callers need no activity instance.
     */
    static final void disableMasterSync()
    {    
        ContentResolver.setMasterSyncAutomatically(false);
    }    

    static final void enableMasterSync()
    {
        ContentResolver.setMasterSyncAutomatically(true);
    }
    

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//to ensure relevant permissionas, before loading the page.
		boolean isPermissionAvailable=true;
		// Without the permission, setContentView and every field assignment below are skipped.
		// onCreate does not run again when the user comes back, and onActivityResult only
		// re-checks the permission and warns.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	     	 	 if (!android.provider.Settings.System.canWrite(this)) {
	     	 		isPermissionAvailable = false;
	     	 		requestWriteSettings();
	     	 	 }
	     	
	      }
		if(isPermissionAvailable){
        setContentView(R.layout.btry_advance_setting_mode);
        intent = getIntent();
        
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);
		
		connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An empty default stands for "no saved mode"; the check further down takes the default
		// path in that case.
		modeData=prefs.getString("adMode_data", "");
		
		Gson jsonHelper=new Gson();
		settings=new ModeFlags();
		settingsIcon=(ImageView)findViewById(R.id.imgsettingicon);
		titleLabel=(TextView)findViewById(R.id.txtinfoname);
		titleLabel.setText(getResources().getString(R.string.Advanced_Customized_Mode));
        settingsIcon.setOnClickListener(new CustomizedModeCloseClickListener(this));
		
       
        okButton=(Button)findViewById(R.id.btnadvancemodeok);
        cancelButton=(Button)findViewById(R.id.btnadvancemodecancel);
        standbyLayout=(LinearLayout)findViewById(R.id.llstandbytime);
        brightnessLayout=(LinearLayout)findViewById(R.id.llbrighnesssetting);
        mobileDataLayout=(LinearLayout)findViewById(R.id.llMobile_data);
        flightModeLayout=(LinearLayout)findViewById(R.id.llFlight_Mode);
        brightnessValue=(TextView)findViewById(R.id.txtbrighness);
        standbyValue=(TextView)findViewById(R.id.txtstandby);
        muteButton=(ImageButton)findViewById(R.id.imgbtnadvance_mute);
        syncButton=(ImageButton)findViewById(R.id.imgbtnadvance_sync);
        vibrateButton=(ImageButton)findViewById(R.id.imgbtnadvance_vibrate);
        wifiButton=(ImageButton)findViewById(R.id.imgbtnadvance_wifi);
        bluetoothButton=(ImageButton)findViewById(R.id.imgbtnadvance_bluetooth);
        mobileDataButton=(ImageButton)findViewById(R.id.imgbtnadvance_Mobile_data);
        flightModeButton=(ImageButton)findViewById(R.id.imgbtnadvance_Flight_Mode);
        networkSettings=(TextView)findViewById(R.id.lblnetwrksetting);
        screenControlSettings=(TextView)findViewById(R.id.lblscreen_controlsetting);
        otherSettings=(TextView)findViewById(R.id.lblothersetting);
        mobileDataText=(TextView)findViewById(R.id.lblMobile_data);
        flightModeText=(TextView)findViewById(R.id.lblFlight_Mode);
        wifiText=(TextView)findViewById(R.id.lblwifi);
        bluetoothText=(TextView)findViewById(R.id.lblBluetooth); 
        brightnessText=(TextView)findViewById(R.id.lblbrighness); 
        brightnessValue=(TextView)findViewById(R.id.txtbrighness); 
        brightnessArrow=(ImageView)findViewById(R.id.imgbrighnessarrow);
        standbyText=(TextView)findViewById(R.id.lblStandbytime);
        standbyValue=(TextView)findViewById(R.id.txtstandby); 
        standbyArrow=(ImageView)findViewById(R.id.imgStandbytimearrow);
        muteText=(TextView)findViewById(R.id.lblmute);
        vibrateText=(TextView)findViewById(R.id.lblvibrate);
        syncText=(TextView)findViewById(R.id.lblsynch);
        
        
        
        
        // Size class 3 hides the mobile data row, plus the flight mode row from API 17. Larger
        // classes hide the same rows and enlarge the text. Smaller classes only shrink the two
        // arrows.
        if (BatteryState.screenSize==3)
        {
        	mobileDataLayout.setVisibility(View.GONE);
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        		flightModeLayout.setVisibility(View.GONE);
        	}
        	
        }
        else if (BatteryState.screenSize>3)
        {
        	mobileDataLayout.setVisibility(View.GONE);
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        		flightModeLayout.setVisibility(View.GONE);
        	}
        	
        	// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
        	// scaled a second time.
        	networkSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
        	screenControlSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
        	otherSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
        	
        	wifiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        	bluetoothText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        	brightnessText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));   
        	brightnessValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize)); 
        	mobileDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));   
        	flightModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        	standbyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));   
        	standbyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        	muteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize)); 
            vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize)); 
            syncText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        	
        }
        else 
        {
        	 // LinearLayout.LayoutParams takes raw pixels, so these arrows are 30×30 px whatever
        	 // the screen density.
        	 brightnessArrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
        	 standbyArrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
        }
       
      
     
		// With saved JSON, Gson rebuilds the whole ModeFlags object, and every toggle, the
		// brightness and the standby index are copied out of it. Any field the JSON lacks takes
		// the ModeFlags default.
		if(!modeData.equalsIgnoreCase(""))
		{
			settings=jsonHelper.fromJson(modeData, ModeFlags.class);
			wifiOn=settings.isWifiOn();
			bluetoothOn=settings.isBluetoothOn();
			muteOn=settings.isMuteOn();
			syncOn=settings.isSyncOn();
			vibrateOn=settings.isVibrateOn();
			mobileDataOn=settings.isMobileDataOn();
			flightModeOn=settings.isFlightModeOn();
			defaultBrightness=settings.getBrightness();
			standbyIndex=settings.getStandbyIndex();
			
			Log.e("standbyindex", ""+standbyIndex);
			Log.e("brighness", ""+defaultBrightness);
			
			
		}
		else
			
		{
			// Writes the default 25 into the fresh object so that a later save stores the
			// brightness the screen shows.
			settings.setBrightness(defaultBrightness);
		}
	    brightnessValue.setText(defaultBrightness+" %");
	    // Runs on both paths, so the labels always show the loaded or default brightness and
	    // standby values.
	    standbyValue.setText(BatteryState.standbyTimes[standbyIndex]);
		
		
		window = this.getWindow();
		windowParams = this.getWindow().getAttributes();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Each button's background is chosen from its boolean here, before the listeners are
		// attached.
		if (muteOn)
			muteButton.setBackgroundResource(R.drawable.on_btn);
		else
			muteButton.setBackgroundResource(R.drawable.off_btn);
		if (wifiOn)
			wifiButton.setBackgroundResource(R.drawable.on_btn);
		else
			wifiButton.setBackgroundResource(R.drawable.off_btn);
		if (bluetoothOn)
			bluetoothButton.setBackgroundResource(R.drawable.on_btn);
		else
			bluetoothButton.setBackgroundResource(R.drawable.off_btn);
		if (syncOn)
			syncButton.setBackgroundResource(R.drawable.on_btn);
		else
			syncButton.setBackgroundResource(R.drawable.off_btn);
		if (vibrateOn)
			vibrateButton.setBackgroundResource(R.drawable.on_btn);
		else
			vibrateButton.setBackgroundResource(R.drawable.off_btn);
        
        if (mobileDataOn)
			mobileDataButton.setBackgroundResource(R.drawable.on_btn);
		else
			mobileDataButton.setBackgroundResource(R.drawable.off_btn);
        
        if (flightModeOn)
			flightModeButton.setBackgroundResource(R.drawable.on_btn);
		else
			flightModeButton.setBackgroundResource(R.drawable.off_btn);
		flightModeButton.setOnClickListener(new CustomizedModeFlightModeToggleListener(this));
		
		// On API 21+ the mobile data and flight mode rows are always hidden
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
        	mobileDataLayout.setVisibility(View.GONE);
			flightModeLayout.setVisibility(View.GONE);
			
		}
       
		mobileDataButton.setOnClickListener(new CustomizedModeMobileDataToggleListener(this));
		bluetoothButton.setOnClickListener(new CustomizedModeBluetoothToggleListener(this));
		wifiButton.setOnClickListener(new CustomizedModeWifiToggleListener(this));
		vibrateButton.setOnClickListener(new CustomizedModeVibrateToggleListener(this));
		syncButton.setOnClickListener(new CustomizedModeSyncToggleListener(this));
		muteButton.setOnClickListener(new MuteToggleListener(this));
		brightnessLayout.setOnClickListener(new BrightnessClickListener(this));
		standbyLayout.setOnClickListener(new CustomizedModeStandByClickListener(this));
		okButton.setOnClickListener(new CustomizedModeSaveClickListener(this));
		cancelButton.setOnClickListener(new CustomizedModeCancelClickListener(this));
		
	}	
        
	}
	/**
	 * Drops view references once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		System.gc();
        Runtime.getRuntime().gc(); 
		super.onDestroy();
		// If onCreate skipped setContentView, findViewById returns null and clearViewTree throws;
		// that exception is caught and printed so onDestroy still finishes.
		try {
			 this.clearViewTree(this.findViewById(R.id.llbat_advaance_setting));
		} catch (Exception e) {
			e.printStackTrace();
		}

}}
