/*
 * Handles the optimize screen's brightness picker. Item index 0 to 4 selects one of five window
 * brightness fractions and a matching button icon, and applies it to the activity's window. The
 * same level is then written to the system brightness setting, scaled to 0 to 255, once
 * write-settings access is held.
 */
package com.apps.saver.fastcharging;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

class OptimizeBrightnessDialogListener implements DialogInterface.OnClickListener {
    /**
     * Window brightness fractions for dialog items 0 to 4, in order.
     */
    private static final float BRIGHT_1 = 0.1f;
    private static final float BRIGHT_2 = 0.25f;
    private static final float BRIGHT_3 = 0.5f;
    private static final float BRIGHT_4 = 0.75f;
    private static final float BRIGHT_5 = 1.0f;

    final OptimizeActivity activity;

    OptimizeBrightnessDialogListener(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // brightnessLevel counts picks and is reset to 0 only when the brightest item, index 4, is
        // chosen.
        activity.brightnessLevel++;
        Log.e("brighnessvalue", "" + activity.brightnessLevel);
        // For an index outside 0 to 4, neither the icon nor the window params change, yet the
        // window is re-applied and 0.1 gives a system value of 25.
        float window_brightness = BRIGHT_1;
        if (which == 0) {
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
            window_brightness = BRIGHT_1;
            activity.windowParams.screenBrightness = BRIGHT_1;
        } else if (which == 1) {
            activity.windowParams.screenBrightness = BRIGHT_2;
            window_brightness = BRIGHT_2;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
        } else if (which == 2) {
            activity.windowParams.screenBrightness = BRIGHT_3;
            window_brightness = BRIGHT_3;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
        } else if (which == 3) {
            activity.windowParams.screenBrightness = BRIGHT_4;
            window_brightness = BRIGHT_4;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
        } else if (which == 4) {
            activity.brightnessLevel = 0;
            activity.windowParams.screenBrightness = BRIGHT_5;
            window_brightness = BRIGHT_5;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
        }
        Log.e("brightness", "" + window_brightness);
        activity.window.setAttributes(activity.windowParams);
        // The cast truncates: 0.25 gives 63.75 and becomes 63, and 0.75 gives 191.25 and becomes
        // 191.
        int value = (int) (255 * window_brightness);
        Log.e("SysBackLightValue", "" + value);
        // The system setting needs the write-settings grant; without it the grant is asked for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.System.canWrite(activity)) {
            android.provider.Settings.System.putInt(activity.getContentResolver(), "screen_brightness", value);
        } else {
            activity.requestWriteSettings();
        }
    }
}
