/*
 * Reads and writes only CustomizedMode's flightModeOn, flightModeButton and settings. A click
 * never sets a value outright; it only inverts the current one. The screen must therefore start
 * with the image matching flightModeOn, or the two stay out of step for good.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Each tap flips flightModeOn, the button image and the stored flight-mode setting together, so the
 * three stay in step.
 */
class CustomizedModeFlightModeToggleListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeFlightModeToggleListener(CustomizedMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode.flightModeOn) {
            mode.flightModeButton.setBackgroundResource(R.drawable.off_btn);
            mode.settings.setFlightModeEnabled(false);
            mode.flightModeOn = false;
        } else {
            mode.flightModeOn = true;
            mode.settings.setFlightModeEnabled(true);
            mode.flightModeButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
