/*
 * Shows battery details in a swipeable pager with a circular page indicator, loads a native ad,
 * and offers a row of sections that navigate to the other screens. A BatteryStatusReceiver is
 * constructed with this activity, registered for ACTION_BATTERY_CHANGED in onCreate, and
 * unregistered in onDestroy. Most package-visible battery fields here, such as level, scale,
 * plugged and isCharging, are never set inside this class; voltage is initialized to 0.
 */
package com.apps.saver.fastcharging;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apps.saver.fastcharging.viewpagerdemo.BatteryPageChangeListener;
import com.apps.saver.fastcharging.viewpagerdemo.BatteryPagerAdapter;
import com.apps.saver.fastcharging.viewpagerdemo.CirclePageIndicator;
import com.google.android.gms.ads.NativeExpressAdView;


public class DetailActivity extends FragmentActivity
{
	FragmentManager fragmentManager;
    BatteryPagerAdapter pagerAdapter;
    ViewPager pager;
    
    private LinearLayout batteryLayout;
    private LinearLayout chargeLayout;
    private LinearLayout modeLayout;
    private LinearLayout batteryDetailsLayout;
    private LinearLayout taskKillerLayout;
    private ImageView batteryIcon;
    private ImageView chargeIcon;
    private ImageView modeIcon;
    private ImageView taskKillerIcon;
    private ImageView batteryDetailsIcon;
    
    

    private LinearLayout detailsLayout;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private int deviceSizeFlag;
    private CirclePageIndicator pageIndicator;
    private BatteryPageChangeListener pageListener;
    int batteryPercent,chargingHours, chargingMinutes;
	boolean isCharging;
	String sourceString;
	int level,scale,health,voltage=0,temperature;
	int iconSmall,plugged,status;
	boolean present;
	String technology;
	private float density;
	private Animation slideAnimation; 
    /**
     * Created once per activity instance and given the activity itself; the same instance is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryInfoReceiver = new BatteryStatusReceiver(this);

    @Override
    public void onBackPressed()
    {

    	super.onBackPressed();
       finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_details);

        Log.d("*************","Loading Ad..." );
        // Ad loading is wrapped in a try block, so a missing ad view or a load error is logged and
        // the rest of onCreate still runs.
        try {

            NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);

            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }catch (Exception e){
            Log.e("DetailActivity", "Native Ad Manager Loading failure" + e.toString());
        }


        Log.d("*************","Loading Ad completed" );
        
        //Initialization
       
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        
        detailsLayout = (LinearLayout) findViewById(R.id.llbt_details);
        // The slide-in-right animation plays on the details container each time the activity is
        // created.
        slideAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);
        detailsLayout.startAnimation(slideAnimation);
        
        deviceSizeFlag = prefs.getInt("devicesize_flag", 0);
        
                
       
    
        
        pager = (ViewPager)findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // Converts dp to pixels for the indicator. For example, at density 2.0 the radius is 10 ×
        // 2 = 20 px and the stroke is 2 × 2 = 4 px.
        density = getResources().getDisplayMetrics().density;
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new BatteryPagerAdapter(fragmentManager,DetailActivity.this);
        pager.setAdapter(pagerAdapter);
        // This assignment compiles only because CirclePageIndicator is a
        // BatteryPageChangeListener; the field is not read again in this class.
        pageListener=pageIndicator;
        pageIndicator.setViewPager(pager);
        pageIndicator.setRadius(10* density);
        // Colors are ARGB ints: page dots use a semi-transparent blue (alpha 0x88), the current
        // dot an opaque light blue, and the outline opaque white.
        pageIndicator.setPageColor(0x880000FF);
        pageIndicator.setFillColor(0xFF62C7E5);
        pageIndicator.setStrokeColor(0xFFFFFFFF);
        pageIndicator.setStrokeWidth(2 * density);
        
       
        batteryIcon = (ImageView) findViewById(R.id.imgbtnBattery);
        chargeIcon = (ImageView) findViewById(R.id.imgbtnCharge);
        modeIcon = (ImageView) findViewById(R.id.imgbtnMode);
        taskKillerIcon = (ImageView) findViewById(R.id.imgbtnTask_Killer);
        batteryDetailsIcon = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
        batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
        chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
        modeLayout = (LinearLayout) findViewById(R.id.llMode);
        batteryDetailsLayout=(LinearLayout) findViewById(R.id.llbatttery_Details);
        taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);
        // Only the details icon is switched to its active drawable, marking the current section;
        // the other icons keep whatever the layout assigns.
        batteryDetailsIcon.setImageResource(R.drawable.details_active);
        
        
		// Only the other four sections get click listeners; the details row has none, since it is
		// the current screen.
		batteryLayout.setOnClickListener(new DetailToMainListener(this));
		chargeLayout.setOnClickListener(new OpenChargingListener(this));
		taskKillerLayout.setOnClickListener(new DetailToTaskKillerListener(this));
		modeLayout.setOnClickListener(new DetailToModeListListener(this));
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery
		// state as soon as it is registered, not only on the next change.
		registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
     
       
        }
    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCreate failed before registering it. The catch logs the
        // error so super.onDestroy still runs.
        try
        {
			if (batteryInfoReceiver != null) {
				// unregistering the broadcast receiver
				unregisterReceiver(batteryInfoReceiver);
				
			}
		} catch (Exception e) {
			Log.e("DetailActivity", "batteryInfoReceiver unregisterReceiver Exception"+ e.toString());
		}
        super.onDestroy();
    }
    }
