/*
 * Steps screen brightness through five levels, one per click, and applies each level both to the
 * main activity's window and to the system brightness setting. On Android M and above this needs
 * write-settings access; without it, the click only calls requestWriteSettingsPermission.
 */
package com.apps.saver.fastcharging;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;

class BrightnessCycleListener implements View.OnClickListener {
    final MainActivity activity;

    BrightnessCycleListener(MainActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onClick(View v) {
        float brightnessValue = 0.1f;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.System.canWrite(activity)) {
            // Cycle through five brightness levels, wrapping back after the brightest one
            MainActivity mainActivity = activity;
            // Index 1 to 4 selects 0.1, 0.25, 0.5 and 0.75; index 5 selects full brightness and
            // resets the index to 0, so the next click starts again at 0.1.
            mainActivity.brightnessIndex++;
            Log.e("brighnessvalue", "" + activity.brightnessIndex);
            if (activity.brightnessIndex == 1) {
                brightnessValue = 0.1f;
                activity.brightnessIcon.setImageResource(R.drawable.brightness_1_36);
                activity.windowParams.screenBrightness = 0.1f;
            } else if (activity.brightnessIndex == 2) {
                brightnessValue = 0.25f;
                activity.windowParams.screenBrightness = 0.25f;
                activity.brightnessIcon.setImageResource(R.drawable.brightness_2_36);
            } else if (activity.brightnessIndex == 3) {
                brightnessValue = 0.5f;
                activity.windowParams.screenBrightness = 0.5f;
                activity.brightnessIcon.setImageResource(R.drawable.brightness_3_36);
            } else if (activity.brightnessIndex == 4) {
                brightnessValue = 0.75f;
                activity.windowParams.screenBrightness = 0.75f;
                activity.brightnessIcon.setImageResource(R.drawable.brightness_4_36);
            } else if (activity.brightnessIndex == 5) {
                mainActivity = activity;
                mainActivity.brightnessIndex = 0;
                brightnessValue = 1.0f;
                activity.windowParams.screenBrightness = 1.0f;
                activity.brightnessIcon.setImageResource(R.drawable.brightness_5_36);
            }
            Log.e("brightness", "" + brightnessValue);
            // The changed screenBrightness in windowParams only reaches this window once the
            // attributes are set again.
            activity.window.setAttributes(activity.windowParams);
            // The system setting uses a 0 to 255 scale and the cast truncates: 0.25 gives 63.75,
            // stored as 63, and 0.1 gives 25.
            int SysBackLightValue = (int) (255.0f * brightnessValue);
            Log.e("SysBackLightValue", "" + SysBackLightValue);
            android.provider.Settings.System.putInt(activity.getContentResolver(), "screen_brightness", SysBackLightValue);
            return;
        }
        activity.requestWriteSettingsPermission();
    }
}
