/*
 * Click handler that opens TaskKiller from DetailActivity and finishes the detail screen;
 * overridePendingTransition(0, 0) after finish removes the switch animation.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class DetailToTaskKillerListener implements View.OnClickListener
{

    final DetailActivity activity;

    DetailToTaskKillerListener(DetailActivity detailactivity)
    {
        activity = detailactivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, TaskKiller.class);

        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
