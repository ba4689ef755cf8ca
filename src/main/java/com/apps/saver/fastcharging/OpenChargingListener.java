/*
 * Takes any Activity, so one listener type serves several screens. The new activity is started
 * before finish, and the transition override comes last so it applies to this switch.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens ChargingActivity in place of this screen.
 */
class OpenChargingListener implements View.OnClickListener
{

    final Activity activity;

    OpenChargingListener(Activity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ChargingActivity.class);

        activity.startActivity(intent);
        // Finishing keeps this screen off the back stack, and the zero transition removes
        // the animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
