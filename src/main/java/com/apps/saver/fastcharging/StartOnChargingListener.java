/*
 * Toggles the "Start_App_on_Charging" preference on each click. It reads the stored value (default
 * true), commits the opposite value and swaps the tick icon to match.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class StartOnChargingListener implements View.OnClickListener
{
    final Settings settings;

    StartOnChargingListener(Settings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View view)
    {
        // The click re-reads the stored value instead of trusting the field, so the toggle always
        // starts from what is saved. A missing key counts as on, so the first click turns it off.
        this.settings.startOnCharging = this.settings.preferences.getBoolean("Start_App_on_Charging", true);
        if (this.settings.startOnCharging)
        {
            this.settings.startOnChargingIcon.setImageResource(R.drawable.tick_off);
            this.settings.preferencesEditor.putBoolean("Start_App_on_Charging", false);
            this.settings.preferencesEditor.commit();
            return;
        }
        this.settings.preferencesEditor.putBoolean("Start_App_on_Charging", true);
        this.settings.preferencesEditor.commit();
        this.settings.startOnChargingIcon.setImageResource(R.drawable.tick_on);
    }
}
