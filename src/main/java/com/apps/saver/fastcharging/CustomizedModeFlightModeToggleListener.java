package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Each tap flips flightModeOn, the button image and the stored Bluetooth setting together, so the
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
            mode.settings.setBluetoothOn(false);
            mode.flightModeOn = false;
        } else {
            mode.flightModeOn = true;
            mode.settings.setBluetoothOn(true);
            mode.flightModeButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
