/*
 * Click handler for the Bluetooth switch on the CustomizedMode screen. It works only on that
 * activity's fields and keeps no state of its own, so the starting button image must already match
 * bluetoothOn.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class CustomizedModeBluetoothToggleListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeBluetoothToggleListener(CustomizedMode holder) {
        this.mode = holder;
    }

    @Override
    public void onClick(View view) {
        // Each click inverts bluetoothOn; the button image and the settings enabled flag always
        // end up matching it.
        if (mode.bluetoothOn) {
            mode.bluetoothButton.setBackgroundResource(R.drawable.off_btn);
            mode.settings.setBluetoothEnabled(false);
            mode.bluetoothOn = false;
            // Returns early so the turn-on steps below do not run and undo the change.
            return;
        }
        mode.bluetoothOn = true;
        mode.settings.setBluetoothEnabled(true);
        mode.bluetoothButton.setBackgroundResource(R.drawable.on_btn);
    }
}
