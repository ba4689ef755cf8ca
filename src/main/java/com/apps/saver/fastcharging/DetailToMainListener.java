/*
 * Click handler that opens MainActivity from DetailActivity and finishes the detail screen;
 * overridePendingTransition(0, 0) after finish removes the switch animation.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class DetailToMainListener implements View.OnClickListener
{

    final DetailActivity activity;

    DetailToMainListener(DetailActivity detailActivity)
    {
        activity = detailActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MainActivity.class);

        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
