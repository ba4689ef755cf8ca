/*
 * Each click reads the live system brightness into the activity's screenBrightness, turns it into
 * brightnessLevel and passes that level to showBrightnessDialog. All of this goes through fields
 * of OptimizeActivity rather than return values.
 */
package com.apps.saver.fastcharging;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Maps the system brightness setting (0–255) to a dialog index from 0 to 4 and opens the dialog.
 */
class ScreenBrightnessListener implements View.OnClickListener
{

    final OptimizeActivity activity;

    ScreenBrightnessListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void onClick(View view)
    {
        // The window and its attributes are stored on the activity before the setting is read, so
        // they are set even when the lookup fails.
        activity.window = activity.getWindow();
        activity.windowParams = activity.window.getAttributes();
        try
        {
            activity.screenBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
            // Logged at error level under the tag curBrightnessValue on every successful read.
            Log.e("curBrightnessValue", activity.screenBrightness+"");
        }
        catch (android.provider.Settings.SettingNotFoundException settingnotfoundexception)
        {
            settingnotfoundexception.printStackTrace();
            // A missing setting falls back to 25, which maps to index 0.
            activity.screenBrightness = 25;
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
        // Ranges: 1–25 → 0, 26–63 → 1, 64–127 → 2, 128–191 → 3, 192–255 → 4. A value of 0 or above
        // 255 keeps the previous brightnessLevel.
        if (activity.screenBrightness != 0)
            if (activity.screenBrightness <= 25)
            {
                activity.brightnessLevel = 0;
            }
            else if (activity.screenBrightness <= 63)
            {
                activity.brightnessLevel = 1;
            }
            else if (activity.screenBrightness <= 127)
            {
                // Example: 100 is above both 25 and 63 and lands here, giving index 2.
                activity.brightnessLevel = 2;
            }
            else if (activity.screenBrightness <= 191)
            {
                activity.brightnessLevel = 3;
            }
            else if (activity.screenBrightness <= 255)
            {
                activity.brightnessLevel = 4;
            }
        // Called even when brightnessLevel was left unchanged, so the dialog opens at the last
        // index computed, or at the field's starting value.
        activity.showBrightnessDialog(activity.brightnessLevel);
    }
}
