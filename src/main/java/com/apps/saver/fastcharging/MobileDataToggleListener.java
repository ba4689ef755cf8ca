/*
 * Handles a tap on the main screen's mobile data control by first re-reading whether mobile data
 * is on. Before Lollipop it flips the setting through MainActivity and swaps the icon. From
 * Lollipop on it opens the system data usage screen instead. It shares state with MainActivity by
 * writing its dataEnabled field and dataIcon view directly.
 */
package com.apps.saver.fastcharging;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class MobileDataToggleListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MobileDataToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The flag is refreshed from the system on every tap, so the toggle direction follows
            // the current state and not a value cached by an earlier click.
            mainActivity.dataEnabled = MainActivity.isMobileDataEnabled(mainActivity);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (mainActivity.dataEnabled) {
                    Log.d(MainActivity.class.getName(),
                            "mobile data is enabled already disabling");
                    // The icon changes only when setMobileDataEnabled returns true; if the switch
                    // fails, the old icon stays.
                    if (mainActivity.setMobileDataEnabled(false, mainActivity)) {
                        mainActivity.dataIcon
                                .setImageResource(R.drawable.data36);
                    }
                } else {
                    Log.d(MainActivity.class.getName(),
                            "mobile data is disabled.. enabling...");
                    if (mainActivity.setMobileDataEnabled(true, mainActivity)) {
                        mainActivity.dataIcon
                                .setImageResource(R.drawable.data_36);
                    }

                }

            } else {
                // Mobile data cannot be toggled directly here; open the data usage settings instead
                Log.d(MainActivity.class.getName(), "Not Applicable");
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"));
                // Uses request code 0. If this settings activity can't be started, the exception
                // is caught below and only printed.
                mainActivity.startActivityForResult(intent, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
