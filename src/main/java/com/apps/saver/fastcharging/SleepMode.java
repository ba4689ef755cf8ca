/*
 * Builds the sleep mode screen in the same order as the power saving screen. It first requests the
 * BatteryState permissions if any are missing, then loads preferences, the launching intent, the
 * audio manager and window attributes. Next it hides option rows by device size flag and Android
 * release. The OK and Cancel buttons get SleepModeListener and SleepModeCancelListener, each given
 * this activity so it can reach the package-visible fields set here.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.apps.saver.fastcharging.model.BatteryState;

public class SleepMode extends Activity {
    int deviceSizeFlag;
    private LinearLayout mobileDataLayout;
    private LinearLayout flightModeLayout;
    private LinearLayout vibrateLayout;
    private LinearLayout phoneOnLayout;
    private Button okButton, cancelButton;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    boolean flag;
    protected BluetoothAdapter bluetoothAdapter;
    protected WifiManager wifiManager;
    int level;
    Intent intent;
    Window window;
    android.view.WindowManager.LayoutParams windowParams;
    AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_sleep_mode);
        try {
            if (!BatteryState.hasPermissions(this)) {
                // The request runs asynchronously, so the screen is built before the user answers;
                // request code 1 identifies the result.
                ActivityCompat.requestPermissions(SleepMode.this, BatteryState.permissions, 1);
            }
        } catch (Exception e) {
            // Only if this toast itself throws does the nested handler return, leaving the buttons
            // without listeners.
            try {
                Toast.makeText(SleepMode.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                Toast.makeText(SleepMode.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {

            intent = getIntent();
            preferences = PreferenceManager.getDefaultSharedPreferences(SleepMode.this);
            preferencesEditor = preferences.edit();
            // A missing key reads as 0, which keeps the full layout apart from the release-based
            // hides below.
            deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
            okButton = (Button) findViewById(R.id.btnsleepmodeok);
            cancelButton = (Button) findViewById(R.id.btnsleepmodecancel);
            mobileDataLayout = (LinearLayout) findViewById(R.id.llmobile_data);
            flightModeLayout = (LinearLayout) findViewById(R.id.llflight_mode);
            vibrateLayout = (LinearLayout) findViewById(R.id.llvibrate);
            phoneOnLayout = (LinearLayout) findViewById(R.id.llphone_on);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            window = this.getWindow();
            windowParams = window.getAttributes();
            // Flag 3 or more hides mobile data, vibrate and phone-on. The flight mode check is
            // repeated in both branches, so flag 0 on API 17 hides only flight mode, and on API 21
            // mobile data is hidden too by the check after this block.
            if (deviceSizeFlag >= 3) {
                mobileDataLayout.setVisibility(View.GONE);
                vibrateLayout.setVisibility(View.GONE);
                phoneOnLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    flightModeLayout.setVisibility(View.GONE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    flightModeLayout.setVisibility(View.GONE);
                }
            }

            // This holds even when the flag is below 3, so from Lollipop on the mobile data row
            // never shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mobileDataLayout.setVisibility(View.GONE);
            }

            okButton.setOnClickListener(new SleepModeListener(SleepMode.this));
            cancelButton.setOnClickListener(new SleepModeCancelListener(SleepMode.this));

        } catch (Exception e) {
            // A failure in any step, such as a missing view, stops wiring at that point and shows
            // this toast even when permissions were not the cause.
            Toast.makeText(SleepMode.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
        }
    }
}
