/*
 * Handles the optimize screen's timeout picker. Item 0 to 5 selects 15 s, 30 s, 1 min, 2 min, 10
 * min or 30 min, shows the matching icon, and writes that value in milliseconds to the system
 * screen_off_timeout setting.
 */
package com.apps.saver.fastcharging;

import android.content.DialogInterface;

class OptimizeTimeoutDialogListener implements DialogInterface.OnClickListener {
    final OptimizeActivity activity;
    /**
     * Kept across clicks, so an index outside 0 to 5 writes the previous choice again, or 0 ms if
     * no valid choice was made yet.
     */
    private int delayMillis;

    OptimizeTimeoutDialogListener(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            delayMillis = (15 * 1000);
            activity.timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
        } else if (which == 1) {
            delayMillis = (30 * 1000);
            activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30s_36);
        } else if (which == 2) {
            delayMillis = (60 * 1000);
            activity.timeoutButton.setBackgroundResource(R.drawable.timeout_1m_36);
        } else if (which == 3) {
            delayMillis = (2 * 60 * 1000);
            activity.timeoutButton.setBackgroundResource(R.drawable.timeout_2m_36);
        } else if (which == 4) {
            delayMillis = (10 * 60 * 1000);
            activity.timeoutButton.setBackgroundResource(R.drawable.timeout_10m_36);
        } else if (which == 5) {
            delayMillis = (30 * 60 * 1000);
            activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30m_36);
        }
        try {
            // Any failure of this write is ignored, and the icon set above stays changed.
            android.provider.Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", delayMillis);
        } catch (Exception e) {
        }
    }
}
