package com.apps.saver.fastcharging;

import android.view.View;

// Battery Saver - Fast Charging App
class NotificationToggleListener implements View.OnClickListener {

    final Settings settings;

    NotificationToggleListener(Settings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View view)
    {

        // The state is re-read from preferences on each tap; it defaults to true, as in Settings,
        // so the first tap turns it off.
        this.settings.batteryNotification = this.settings.preferences.getBoolean("Battery_Status_Notification", true);

        if (this.settings.batteryNotification)
        {
            this.settings.batteryNotificationIcon.setImageResource(R.drawable.tick_off);
            this.settings.preferencesEditor.putBoolean("Battery_Status_Notification", false);
            this.settings.preferencesEditor.commit();
            return;
        }

        this.settings.preferencesEditor.putBoolean("Battery_Status_Notification", true);
        this.settings.preferencesEditor.commit();
        this.settings.batteryNotificationIcon.setImageResource(R.drawable.tick_on);

    }
}
