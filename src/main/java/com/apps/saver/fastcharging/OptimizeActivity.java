/*
 * Drives an optimize screen that draws the battery fill, shows apps in a grid, and lets the user
 * toggle Wi-Fi, Bluetooth, brightness, timeout and sound before ending the listed apps' processes.
 * onCreate binds the views and draws the current level from BatteryState.current. It then starts
 * two background runnables and a Timer task that first runs after 1.5 s and repeats every 100 ms,
 * and finally hooks the Cancel/Optimize button. Those helpers and the listener classes receive
 * this activity and share its package-private fields. Each update* method reveals one settings
 * row, sets its label or icon, and attaches its listener. killProcesses acts only on packages
 * found in processes, then empties the grid.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.saver.fastcharging.model.AppItem;
import com.apps.saver.fastcharging.model.AppListAdapter;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.processes.AdvanceProcessManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OptimizeActivity extends Activity {
    ImageButton soundButton;
    WindowManager.LayoutParams windowParams;
    Window window;
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Read from the "devicesize_flag" preference in onCreate; values of 3 or more make
     * updateSoundState show music volume instead of ringer mode.
     */
    int deviceSizeFlag;
    AudioManager audioManager;
    private FrameLayout fillRect;
    private LinearLayout batteryImageLayout;
    private int fillHeight;
    private int fillWidth;
    private ImageView fillImage;
    ProgressBar optimizeProgress;
    GridView gridView;
    AppListAdapter processAdapter;
    private TextView recommendationsText;
    TextView powerConsumptionText;
    private TextView batteryText;


    Handler handler;
    Timer timer;
    volatile boolean scanStopped; // set by the Cancel/Optimize button; the running scan then ends
    private TimerTask timerTask;
    ActivityManager activityManager;
    Button cancelButton;
    Button wifiDataButton;
    Button bluetoothDataButton;
    private LinearLayout wifiLayout;
    private LinearLayout bluetoothLayout;

    private LinearLayout brightnessLayout;
    private LinearLayout timeoutLayout;
    private LinearLayout silentModeLayout;

    private Animation fadeOutAnimation;

    int stepProgress = 0;

    int progressValue = 0;
    /**
     * Apps shown in the grid. isListed checks it, and killProcesses replaces it with a new empty
     * list, so any adapter built on the old list keeps the old items.
     */
    ArrayList<AppItem> processes = new ArrayList<>();

    /**
     * Index 0–4 of the brightness band chosen by updateBrightnessState, in the same order as the
     * five choices in showBrightnessDialog.
     */
    int brightnessLevel = 0;
    /**
     * Holds the raw timeout in ms only briefly; updateTimeoutState replaces it with an index 0–5
     * in the order of showTimeoutDialog's items.
     */
    int timeoutLevel = 0;
    /**
     * Last system brightness read, 0–255; it falls back to 25 when the setting is missing.
     */
    int screenBrightness = 25;
    int soundMode = 0;
    long packageSize = 0;
    long cacheSize = 0;
    WifiManager wifiManager;
    BluetoothAdapter bluetoothAdapter;
    ImageButton brightnessButton;
    ImageButton timeoutButton;

    /**
     * Draws a gradient bitmap whose height is the fill frame height scaled by level/scale, and
     * writes the percentage text. For example fillHeight 200, level 40 and scale 100 give batVal
     * 80, so the bitmap is 160×80, or 160×160 at density 1.0.
     */
    private void updateBatteryLevel(int level, int scale) {
        Log.e("level", (level + ""));
        Log.e("scale2", (scale + ""));
        Log.e("paramsheightvaleu", (fillHeight + ""));
        int batVal = (fillHeight * level) / scale;
        Log.e("batlevel", (batVal + ""));
        int heightOfImage = fillHeight;
        float dpi = getBaseContext().getResources().getDisplayMetrics().xdpi;
        float dp = getBaseContext().getResources().getDisplayMetrics().density;
        Log.e("dp", (dp + ""));
        Log.e("dpi", (dpi + ""));
        // 10 dp converted to pixels with rounding, e.g. density 1.5 gives 15.5, truncated to 15;
        // the value is only logged.
        int nosePositionPixels = (int) (10 * getBaseContext().getResources().getDisplayMetrics().density + 0.5f);
        Log.e("nosePositionPixels", (nosePositionPixels + ""));
        int d = 1;
        // on mdpi screens the fill bitmap is drawn twice as tall
        Bitmap myBitmap = Bitmap.createBitmap(160, dp == d ? batVal * 2 : batVal, Bitmap.Config.ARGB_8888);
        myBitmap.eraseColor(getResources().getColor(R.color.optimize_center_color));

        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawColor(getResources().getColor(R.color.optimize_center_color));

        float y1 = 300;
        float x2 = 0;
        float y2 = 0;
        // Vertical gradient from the second to the first color over the first 300 px. CLAMP
        // repeats the end color past that, and the 300×300 rectangle is clipped to the bitmap's
        // own size.
        LinearGradient gradMain = new LinearGradient(x2,
                y2, x2, y1, getResources().getColor(R.color.optimize_second_color), getResources().getColor(R.color.optimize_first_color), Shader.TileMode.CLAMP);
        Paint redPaint = new Paint();
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setShader(gradMain);

        myCanvas.drawRect(0, 0, 300, 300, redPaint);
        if (myBitmap != null) {
            fillImage.setImageBitmap(myBitmap);
        }
        // The percentage text changes only for a non-zero level and scale, e.g. 37/50 shows "74%";
        // a zero level leaves the previous text.
        if (level != 0 && scale != 0) {
            int batteryText = level * 100;
            batteryText = batteryText / scale;
            this.batteryText.setText(batteryText + "%");
        }
    }

    /**
     * Tests the FLAG_SYSTEM bit of the package's ApplicationInfo; here the result only goes to the
     * log.
     */
    boolean isSystemApp(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * First finds a PackageManager method named freeStorage by reflection and calls it with
     * Long.MAX_VALUE, ignoring any failure. It then ends the background processes of running
     * packages that isListed reports. Below Lollipop the process list comes from ActivityManager,
     * and from Lollipop on from AdvanceProcessManager. Finally the grid is reset to an empty
     * adapter and the count of previously listed apps is shown.
     */
    final void killProcesses() {
        PackageManager pm = getPackageManager();

        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            Log.e("methods", m.getName() + "");
            if (m.getName().equals("freeStorage")) {
                try {
                    // Only the first declared method with this name is tried; the break follows
                    // whether or not the call threw.
                    m.invoke(pm, Long.MAX_VALUE, null);
                } catch (Exception e) {
                }
                break;
            }

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
            Log.e("procInfo.size()", procInfo.size() + "");

            for (int i = 0; i < procInfo.size(); i++) {

                String processName = procInfo.get(i).processName;
                // A process name like "pkg:remote" is cut at the colon, so a service in a separate
                // process maps to its package.
                String packageName = processName.split(":")[0];

                Log.e("packageName", packageName + "");
                // This app is skipped by exact process name, and only packages present in the grid
                // are ended.
                if (!processName.equals("com.apps.saver.fastcharging") && isListed(packageName)) {
                    try {
                        // The package lookup only feeds the log; a NameNotFoundException is
                        // printed and the kill below runs either way.
                        PackageInfo packageInfo = pm.getPackageInfo(processName, 0);
                        Log.e("pkg_info", isSystemApp(packageInfo) + "");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    activityManager.killBackgroundProcesses(packageName);
                    activityManager.restartPackage(packageName);
                }

            }
        } else {
            List<AdvanceProcessManager.Process> procInfo = AdvanceProcessManager.getRunningProcesses();
            Log.e("procInfo.size()", procInfo.size() + "");

            for (int i = 0; i < procInfo.size(); i++) {

                String processName = procInfo.get(i).name;
                // Here the package name comes from the process object itself rather than from
                // splitting the name.
                String packageName = procInfo.get(i).getPackageName();

                Log.e("packageName", packageName + "");
                if (!processName.equals("com.apps.saver.fastcharging") && isListed(packageName)) {
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(processName, 0);
                        Log.e("pkg_info", isSystemApp(packageInfo) + "");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    activityManager.killBackgroundProcesses(packageName);
                    activityManager.restartPackage(packageName);
                }

            }
        }

        // The count is taken before the list is replaced, so the message reports how many apps
        // were listed, not how many processes were ended.
        int killed = processes.size();
        processes = new ArrayList<>();
        // A fresh adapter over the empty list clears the grid.
        processAdapter = new AppListAdapter(this, R.layout.row_grid, processes, false);
        gridView.setAdapter(processAdapter);
        cancelButton.setText(getString(R.string.Finish));
        powerConsumptionText.setText(killed + " " + getString(R.string.power_and_memory_killed));
    }

    /**
     * True when the scan listed this package in the grid.
     */
    private boolean isListed(String packageName) {
        // Linear scan comparing package names exactly; an empty list gives false, so nothing is
        // ended before apps are added to processes.
        for (AppItem item : processes) {
            if (item.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the write-settings grant as the Task Killer does. */
    public void requestWriteSettings() {
        TaskKiller.requestWriteSettings(this);
    }

    private Context getActivityContext() {
        // Uses the parent activity when this one is embedded in another, so dialogs attach to the
        // visible window.
        return getParent() != null ? getParent() : this;
    }

    /**
     * Shows the Bluetooth row, labels its button ON or OFF from the adapter state, and attaches
     * the toggle listener. With no adapter, or in STATE_TURNING_ON, the label keeps the text it
     * already had.
     */
    final void updateBluetoothState() {
        bluetoothLayout.setVisibility( View.VISIBLE );
        bluetoothLayout.setAnimation(fadeOutAnimation);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                this.bluetoothDataButton.setText(getString(R.string.ON));
            } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF || bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
                this.bluetoothDataButton.setText(getString(R.string.OFF));
            }
        }
        this.bluetoothDataButton.setOnClickListener(new BluetoothToggleListener(OptimizeActivity.this));
    }

    /**
     * Maps the system brightness 0–255 onto five bands. Values up to 25, 63, 127, 191 and 255 give
     * levels 0–4 and the matching icon; e.g. 100 falls in the third band, level 2. A reading of 0
     * shows the lowest icon but leaves brightnessLevel at its previous value.
     */
    final void updateBrightnessState() {
        brightnessLayout.setVisibility( View.VISIBLE );
        brightnessLayout.setAnimation(fadeOutAnimation);
        window = this.getWindow();
        windowParams = window.getAttributes();
        try {
            screenBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Log.e("curBrightnessValue", (screenBrightness + ""));
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is treated as 25, which lands in the lowest band.
            screenBrightness = 25;
            Toast.makeText(this, getResources().getString(com.apps.saver.fastcharging.R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
                    .show();
        }
        if (screenBrightness != 0) {

            if (screenBrightness <= 25) {
                brightnessLevel = 0;
                this.brightnessButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.brightness_1_36);
            } else if (screenBrightness <= 63) {
                brightnessLevel = 1;
                this.brightnessButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.brightness_2_36);
            } else if (screenBrightness <= 127) {
                brightnessLevel = 2;
                this.brightnessButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.brightness_3_36);
            } else if (screenBrightness <= 191) {
                brightnessLevel = 3;
                this.brightnessButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.brightness_4_36);
            } else if (screenBrightness <= 255) {
                brightnessLevel = 4;
                this.brightnessButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.brightness_5_36);
            }

        } else {
            this.brightnessButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.brightness_1_36);
        }

        this.brightnessButton.setOnClickListener(new ScreenBrightnessListener(OptimizeActivity.this));

    }

    /**
     * Converts SCREEN_OFF_TIMEOUT in ms to an index: 15000→0, 30000→1, 60000→2, 120000→3, 600000→4
     * and 1800000→5. Any other value, including the 0 default when the setting is absent, is shown
     * as 15 seconds, index 0.
     */
    final void updateTimeoutState() {
        timeoutLayout.setVisibility( View.VISIBLE );
        timeoutLayout.setAnimation(fadeOutAnimation);
        timeoutLevel = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);
        Log.e("setTimeout", (timeoutLevel + ""));
        if (timeoutLevel == 15000) {
            timeoutLevel = 0;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_15s36);
        } else if (timeoutLevel == 30000) {
            timeoutLevel = 1;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_30s_36);
        } else if (timeoutLevel == 60000) {
            timeoutLevel = 2;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_1m_36);
        } else if (timeoutLevel == 120000) {
            timeoutLevel = 3;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_2m_36);
        } else if (timeoutLevel == 600000) {
            timeoutLevel = 4;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_10m_36);
        } else if (timeoutLevel == 1800000) {
            timeoutLevel = 5;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_30m_36);
        } else {
            timeoutLevel = 0;
            this.timeoutButton.setBackgroundResource(com.apps.saver.fastcharging.R.drawable.timeout_15s36);
        }

        this.timeoutButton.setOnClickListener(new ScreenTimeoutListener(OptimizeActivity.this));
    }


    /**
     * With deviceSizeFlag 3 or more it shows music volume: 1–2 gives the low icon, 3–6 the middle
     * one, 7 and up the full one, and 0 silent. Otherwise the ringer mode picks the silent,
     * vibrate or full icon. soundMode ends up holding whichever of the two was read last, so its
     * meaning depends on the flag.
     */
    final void updateSoundState() {
        silentModeLayout.setVisibility( View.VISIBLE );
        silentModeLayout.setAnimation(fadeOutAnimation);

        soundMode = (audioManager.getRingerMode());
        Log.e("sound_mode", (soundMode + ""));

        Log.e("stream_volume", (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + ""));
        Log.e("stream_notify_volume", (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) + ""));
        if (deviceSizeFlag >= 3) {
            soundMode = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (soundMode > 0) {

                if (soundMode <= 2) {
                    this.soundButton.setBackgroundResource(R.drawable.sound_1_32);
                } else if (soundMode < 7) {
                    this.soundButton.setBackgroundResource(R.drawable.sound_2_32);
                } else {
                    this.soundButton.setBackgroundResource(R.drawable.sound_3_32);
                }

            } else {
                this.soundButton.setBackgroundResource(R.drawable.silent_32);
            }
        } else {
            soundMode = (audioManager.getRingerMode());
            if (soundMode == AudioManager.RINGER_MODE_SILENT) {
                this.soundButton.setBackgroundResource(R.drawable.silent_32);
            } else if (soundMode == AudioManager.RINGER_MODE_VIBRATE) {
                this.soundButton.setBackgroundResource(R.drawable.vibrate_32);
            } else if (soundMode == AudioManager.RINGER_MODE_NORMAL) {
                this.soundButton.setBackgroundResource(R.drawable.sound_3_32);
            }
        }
        this.soundButton.setOnClickListener(new OptimizeSoundModeClickListener(OptimizeActivity.this));

    }

    /**
     * Unlike the other rows, the label is set before the row is made visible. isWifiEnabled
     * reports true only in the enabled state, so turning-on and turning-off states read as OFF.
     */
    public void updateWifiState() {

        if (wifiManager.isWifiEnabled()) {
            this.wifiDataButton.setText(getString(R.string.ON));
        } else {
            this.wifiDataButton.setText(getString(R.string.OFF));
        }
        this.wifiLayout.setVisibility(View.VISIBLE);
        this.wifiLayout.setAnimation(this.fadeOutAnimation);
        this.wifiDataButton.setOnClickListener(new WifiToggleListener(OptimizeActivity.this));
    }


    /**
     * Offers five choices from 10% to 100% with selected pre-checked; the index order matches
     * brightnessLevel. Any exception while building or showing the dialog is logged and swallowed,
     * so no dialog appears.
     */
    protected void showBrightnessDialog(int selected) {

        try {
            final CharSequence[] items = {
                    getString(R.string.per_10),
                    getString(R.string.per_25),
                    getString(R.string.per_50),
                    getString(R.string.per_75),
                    getString(R.string.per_100)};
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this.getActivityContext());
            alertdialog.setIcon(R.drawable.icon);
            alertdialog.setTitle(getString(R.string.Screen_Brightness));
            alertdialog.setSingleChoiceItems(items, selected, new OptimizeBrightnessDialogListener(this));
            final AlertDialog alert = alertdialog.create();
            alert.show();

        } catch (Exception e) {
            Log.e("Error playing file:- ", (e.toString() + ""));
        }

    }

    /**
     * Same pattern with six timeout choices, in the order used by timeoutLevel.
     */
    protected void showTimeoutDialog(int selected) {

        try {
            final CharSequence[] items = {getString(R.string.seconds_15), getString(R.string.seconds_30), getString(R.string.minute_1)
                    , getString(R.string.minutes_2), getString(R.string.minutes_10), getString(R.string.minutes_30)};
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this.getActivityContext());
            alertdialog.setIcon(R.drawable.icon);
            alertdialog.setTitle(getString(R.string.Screen_Time_out));
            alertdialog.setSingleChoiceItems(items, selected, new OptimizeTimeoutDialogListener(this));
            final AlertDialog alert = alertdialog.create();
            alert.show();

        } catch (Exception e) {
            Log.e("Error playing file:- ", (e.toString() + ""));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bt_optimize);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        Log.d("*************", "Loading Ad...");
        try {
            // Ad loading failures, such as a missing view, are caught so the screen still opens.
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("AndroidProcesses", "Native Ad Manager Loading failure" + e.toString());
        }
        Log.d("*************", "Loading Ad completed");

        ImageView Close = (ImageView) findViewById(R.id.imgsettingicon);
        TextView title = (TextView) findViewById(R.id.txtinfoname);
        title.setText(getString(R.string.optimize));

        Close.setOnClickListener(new OptimizeCloseClickListener(OptimizeActivity.this));
        // deviceSizeFlag defaults to 0 when never stored, which selects the ringer-mode branch in
        // updateSoundState.
        deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
        // Created here on the main thread, so anything posted to it runs on the main thread.
        handler = new Handler();
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        this.optimizeProgress = (ProgressBar) findViewById(R.id.pb_optimize);
        cancelButton = (Button) findViewById(R.id.btncancel);
        recommendationsText = (TextView) findViewById(R.id.txtSaver_Recommendations);
        powerConsumptionText = (TextView) findViewById(R.id.txtpower_consumption);
        batteryText = (TextView) findViewById(R.id.txtbattery_text);
        wifiLayout = (LinearLayout) findViewById(R.id.llwifi_data);
        bluetoothLayout = (LinearLayout) findViewById(R.id.llbluetooth_data);
        brightnessLayout = (LinearLayout) findViewById(R.id.llscreen_brightness);
        timeoutLayout = (LinearLayout) findViewById(R.id.llscreen_timeout);
        silentModeLayout = (LinearLayout) findViewById(R.id.llsilent_mode);
        wifiDataButton = (Button) findViewById(R.id.btnwifidata);
        bluetoothDataButton = (Button) findViewById(R.id.btnbluetoothdata);
        brightnessButton = (ImageButton) findViewById(R.id.imgbtnscreen_brightness);
        timeoutButton = (ImageButton) findViewById(R.id.imgbtnscreen_timeout);
        soundButton = (ImageButton) findViewById(R.id.imgbtnsilent_mode);

        optimizeProgress.setProgress(0);
        optimizeProgress
                .setProgressDrawable(getResources().getDrawable(R.drawable.progressbar2));

        fillImage = (ImageView) this.findViewById(R.id.imgfill);
        fillRect = (FrameLayout) this.findViewById(R.id.llfillrect);
        batteryImageLayout = (LinearLayout) this.findViewById(R.id.llbetteryimage);

        // The frame's size is read from its layout params before layout, so these are the values
        // set in the layout, not measured sizes.
        ViewGroup.LayoutParams params = fillRect.getLayoutParams();
        this.fillHeight = params.height;
        this.fillWidth = params.width;

        // Draws only when the model already holds a non-zero level and scale, as after
        // BatteryReceiver2 has handled a battery broadcast.
        if (BatteryState.current.getScale() != 0 && BatteryState.current.getLevel() != 0) {
            updateBatteryLevel(BatteryState.current.getLevel(), BatteryState.current.getScale());
        }

        this.gridView = (GridView) findViewById(R.id.gridView1);

        // Both runnables and the timer task run off the main thread and receive this activity;
        // they start before the button listener is attached.
        new Thread(new ProgressBarFillRunnable(this)).start();
        new Thread(new OptimizeProgressRunnable(this)).start();

        timerTask = new OptimizeTimerTask(this);
        timer = new Timer();
        // First run after 1500 ms, then every 100 ms on the Timer's own thread.
        timer.schedule(timerTask, 1500, 100);

        cancelButton
                .setOnClickListener(new OptimizeButtonListener(OptimizeActivity.this));
    }
}
