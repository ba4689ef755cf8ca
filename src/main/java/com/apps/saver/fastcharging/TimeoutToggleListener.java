/*
 * Cycles the device screen-off timeout one step on each tap of the main screen's timeout control.
 * When writing system settings is allowed, which is always before Marshmallow and afterwards only
 * once canWrite is granted, it reads the current timeout in milliseconds. It then picks the next
 * step's index and icon and passes the index to MainActivity.setScreenTimeout. Otherwise it asks
 * MainActivity to request the write permission and changes nothing.
 */
package com.apps.saver.fastcharging;

import android.os.Build;
import android.util.Log;
import android.view.View;

class TimeoutToggleListener implements View.OnClickListener {
    final MainActivity mainActivity;

    TimeoutToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.System.canWrite(mainActivity)) {
            // Reads milliseconds, with 0 when the setting is missing; the same field is then
            // reused to hold a step index from 0 to 5.
            mainActivity.timeoutValue = android.provider.Settings.System.getInt(mainActivity.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);

            Log.e("setTimeout", "" + mainActivity.timeoutValue);
            // Step to the next timeout choice and show its icon
            if (mainActivity.timeoutValue == 15000) {

                // For example, a current 15000 ms timeout becomes index 1 with the 30 s icon, so
                // each tap moves one step along 15 s, 30 s, 1 m, 2 m, 10 m and 30 m.
                mainActivity.timeoutValue = 1;
                mainActivity.timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
            } else if (mainActivity.timeoutValue == 30000) {

                mainActivity.timeoutValue = 2;
                mainActivity.timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
            } else if (mainActivity.timeoutValue == 60000) {

                mainActivity.timeoutValue = 3;
                mainActivity.timeoutIcon.setImageResource(R.drawable.timeout_2m_36);

            } else if (mainActivity.timeoutValue == 120000) {

                mainActivity.timeoutValue = 4;
                mainActivity.timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
            } else if (mainActivity.timeoutValue == 600000) {
                mainActivity.timeoutValue = 5;
                mainActivity.timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
            } else {
                // Any value not matched above, including 30 minutes, 0 or any other timeout, wraps
                // back to index 0 and the 15 s icon.
                mainActivity.timeoutValue = 0;
                mainActivity.timeoutIcon.setImageResource(R.drawable.timeout_15s36);

            }

            // The step index, not a millisecond value, is what setScreenTimeout receives.
            mainActivity.setScreenTimeout(mainActivity.timeoutValue);

        } else {
            mainActivity.requestWriteSettingsPermission();
        }
    }
}
