/*
 * Builds the power saving mode screen. It asks for the BatteryState permissions when any are
 * missing, then reads the stored device size flag and hides the option rows that don't apply to
 * that size or Android release. It then hands this activity to PowerSavingClickListener and
 * PowerSavingExitClickListener on the OK and Cancel buttons. The preferences, launching intent,
 * window attributes and audio manager are fetched once in onCreate and kept in package-visible
 * fields.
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

public class PowerSavingMode extends Activity {
    Intent intent;

    boolean flag;
    WifiManager wifiManager;
    protected BluetoothAdapter bluetoothAdapter;
    int level;
    int state;
    int deviceSizeFlag;
    AudioManager am;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    int index;
    private LinearLayout mobileDataLayout;
    private LinearLayout flightModeLayout;
    private LinearLayout vibrateLayout;
    private LinearLayout phoneOnLayout;
    private Button okButton, cancelButton;

    WindowManager.LayoutParams windowParams;
    Window window;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_super_saving_mode);

        try {
            // The request is asynchronous, so onCreate goes on building the screen without waiting
            // for the user's answer; request code 1 tags the result.
            if (!BatteryState.hasPermissions(this)) {
                ActivityCompat.requestPermissions(PowerSavingMode.this, BatteryState.permissions, 1);
            }
        } catch (Exception e) {
            // onCreate returns early, before any view setup, only when showing this first toast
            // itself throws.
            try {
                Toast.makeText(PowerSavingMode.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                Toast.makeText(PowerSavingMode.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {

            preferences = PreferenceManager.getDefaultSharedPreferences(PowerSavingMode.this);
            preferencesEditor = preferences.edit();
            // A missing devicesize_flag reads as 0; any value of 3 or more takes the reduced
            // layout below.
            deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
            intent = getIntent();
            window = this.getWindow();
            windowParams = window.getAttributes();
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            okButton = (Button) findViewById(R.id.btnsavingmodeok);
            cancelButton = (Button) findViewById(R.id.btnsavingmodecancel);
            mobileDataLayout = (LinearLayout) findViewById(R.id.llmobile_data);
            flightModeLayout = (LinearLayout) findViewById(R.id.llflight_mode);
            vibrateLayout = (LinearLayout) findViewById(R.id.llvibrate);
            phoneOnLayout = (LinearLayout) findViewById(R.id.llphone_on);
            // A flag of 3 or more hides the vibrate, phone-on and mobile data rows. Flight mode is
            // hidden on Jelly Bean MR1 and later in both branches, so for example flag 2 on API 17
            // hides only the flight mode row.
            if (deviceSizeFlag >= 3) {
                vibrateLayout.setVisibility(View.GONE);
                phoneOnLayout.setVisibility(View.GONE);
                mobileDataLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    flightModeLayout.setVisibility(View.GONE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    flightModeLayout.setVisibility(View.GONE);
                }
            }

            // This applies whatever the flag, so from Lollipop on the mobile data row never shows,
            // the same cutoff MobileDataToggleListener uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mobileDataLayout.setVisibility(View.GONE);
            }

            // Both listeners receive this activity instance so they can reach its package-visible
            // fields.
            okButton.setOnClickListener(new PowerSavingClickListener(PowerSavingMode.this));
            cancelButton.setOnClickListener(new PowerSavingExitClickListener(PowerSavingMode.this));
        } catch (Exception e) {
            // Any failure in the steps above, such as a missing view id, stops setup at that point
            // and shows the permissions toast even when permissions were not the cause.
            Toast.makeText(PowerSavingMode.this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
        }


    }


}
