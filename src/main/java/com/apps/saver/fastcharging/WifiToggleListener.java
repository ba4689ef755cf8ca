/*
 * Toggles Wi-Fi through the activity's WifiManager and labels the button with the requested state.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class WifiToggleListener implements View.OnClickListener
{

    final OptimizeActivity activity;

    WifiToggleListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void onClick(View view)
    {
        // The label follows the requested state, not a state read back after the call.
        if (activity.wifiManager.isWifiEnabled())
        {
            activity.wifiManager.setWifiEnabled(false);
            activity.wifiDataButton.setText(activity.getString(R.string.OFF));
        }
        else
        {
            activity.wifiManager.setWifiEnabled(true);
            activity.wifiDataButton.setText(activity.getString(R.string.ON));
        }
    }
}
