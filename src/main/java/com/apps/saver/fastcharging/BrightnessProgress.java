/*
 * A screen that shows a brightness seek bar. The starting percent comes from the JSON mode stored
 * under adMode_data, or from a saved "brightness" value once one has been stored. The percent is
 * scaled to the bar's 0 to 255 range. Leaving with back writes currentBrightness to preferences
 * and marks it as saved in BatteryState.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.ModeFlags;

public class BrightnessProgress extends Activity {
    private String adModeData;
    /**
     * 63 matches the default 25 percent scaled by the same formula as onCreate: 25 * 255 / 100 =
     * 63 with integer division.
     */
    int brightnessProgress = 63;
    float brightnessValue;
    Intent intent;
    int currentBrightness;
    private int defaultPercent = 25;
    private ModeFlags savedMode;
    private SharedPreferences preferences;

    private SharedPreferences.Editor preferencesEditor;
    private SeekBar seekBar;
    TextView valueText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting this flag makes the next onCreate prefer the stored "brightness" value over the
        // mode's brightness. commit writes synchronously before the activity finishes.
        BatteryState.brightnessSaved = true;
        preferencesEditor.putInt("brightness", currentBrightness);
        preferencesEditor.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.btry_brightness_progress);
        intent = getIntent();
        seekBar = (SeekBar) findViewById(R.id.brighnesscontroll);
        valueText = (TextView) findViewById(R.id.txtbrighnesscontroll);
        valueText.setText(defaultPercent + " %");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        adModeData = preferences.getString("adMode_data", "");
        Gson parser = new Gson();
        // An empty string means no mode was ever saved, so the bar keeps 63 and the text keeps 25
        // %. With 40 percent, the bar is set to 40 * 255 / 100 = 102.
        if (!adModeData.equalsIgnoreCase("")) {
            savedMode = parser.fromJson(adModeData, ModeFlags.class);

            if (BatteryState.brightnessSaved) {
                // If the flag is set but no value was stored, the default of 0 shows as 0 %.
                defaultPercent = preferences.getInt("brightness", 0);
                valueText.setText(defaultPercent + " %");
            } else {
                defaultPercent = savedMode.getBrightness();
                valueText.setText(defaultPercent + " %");
            }
            // Convert the percentage to the 0..255 seek bar range
            brightnessProgress = (defaultPercent * 255) / 100;
        }

        // This holds the percent, not the 0 to 255 bar value. Pressing back without moving the bar
        // therefore saves the same percent.
        currentBrightness = defaultPercent;
        seekBar.setProgress(brightnessProgress);
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }


}
