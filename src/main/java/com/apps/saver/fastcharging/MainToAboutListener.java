/*
 * Click handler that opens the AboutUS screen from MainActivity; unlike the detail-screen handlers
 * it leaves MainActivity running, so back returns to it.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class MainToAboutListener implements View.OnClickListener
{

    final MainActivity activity;

    MainToAboutListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, AboutUS.class);
        activity.startActivity(intent);
    }
}
