/*
 * Opens the about screen by starting AboutUS from the main activity when the bound view is
 * clicked.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class AboutOpenListener implements View.OnClickListener {
    final MainActivity activity;

    AboutOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutUS.class));
    }
}
