/*
 * Reads the system screen-off timeout and turns it into an option index before opening the
 * activity's timeout dialog.
 */
package com.apps.saver.fastcharging;

import android.util.Log;
import android.view.View;

class ScreenTimeoutListener implements View.OnClickListener
{

    final OptimizeActivity activity;

    ScreenTimeoutListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void onClick(View view)
    {
        // A missing setting reads as 0. The six known millisecond values map to indexes 0 to 5, so
        // 60000 (one minute) gives 2; any other value, including 0, also gives 0, the same index
        // as 15000.
        activity.timeoutLevel = android.provider.Settings.System.getInt(activity.getContentResolver(), "screen_off_timeout", 0);
        Log.e("setTimeout", activity.timeoutLevel+"");
        if (activity.timeoutLevel == 15000)
        {
            activity.timeoutLevel = 0;
        }
        else if (activity.timeoutLevel == 30000)
        {
            activity.timeoutLevel = 1;
        }
        else if (activity.timeoutLevel == 60000)
        {
            activity.timeoutLevel = 2;
        }
        else if (activity.timeoutLevel == 120000)
        {
            activity.timeoutLevel = 3;
        }
        else if (activity.timeoutLevel == 600000)
        {
            activity.timeoutLevel = 4;
        }
        else if (activity.timeoutLevel == 1800000)
        {
            activity.timeoutLevel = 5;
        }
        else
        {
            activity.timeoutLevel = 0;
        }
        // The dialog receives the index, not the millisecond value.
        activity.showTimeoutDialog(activity.timeoutLevel);
    }
}
