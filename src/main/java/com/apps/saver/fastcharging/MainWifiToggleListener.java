/*
 * Uses the activity's wifiManager, which must be set before the first click. isWifiEnabled is true
 * only in the enabled state, so a tap while Wi-Fi is still coming up asks to enable it again.
 * wifi36 marks off and wifi_36 marks on.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Toggles Wi-Fi and swaps the icon at once, before the radio confirms the change.
 */
class MainWifiToggleListener implements View.OnClickListener
{
    final MainActivity activity;

    MainWifiToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (this.activity.wifiManager.isWifiEnabled())
        {
            this.activity.wifiManager.setWifiEnabled(false);
            this.activity.wifiIcon.setImageResource(R.drawable.wifi36);
            return;
        }
        this.activity.wifiManager.setWifiEnabled(true);
        this.activity.wifiIcon.setImageResource(R.drawable.wifi_36);
    }
}
