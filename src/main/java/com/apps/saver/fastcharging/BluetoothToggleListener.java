/*
 * Toggles Bluetooth from a button in OptimizeActivity, storing the default adapter on the activity
 * and setting the button's label to the requested state.
 */
package com.apps.saver.fastcharging;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

class BluetoothToggleListener implements View.OnClickListener
{

    final OptimizeActivity activity;

    BluetoothToggleListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void onClick(View view)
    {
        activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; a toast is shown and nothing else
        // changes.
        if (activity.bluetoothAdapter == null)
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // The label reads OFF right after the request, before the radio has finished turning
            // off.
            if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
            {
                activity.bluetoothAdapter.disable();
                activity.bluetoothDataButton.setText(activity.getString(R.string.OFF));
                return;
            }
            // Other states, such as STATE_TURNING_ON, match neither branch, so a click while
            // Bluetooth is switching on does nothing.
            if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF || activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
            {
                activity.bluetoothAdapter.enable();
                activity.bluetoothDataButton.setText(activity.getString(R.string.ON));
                return;
            }
        }
    }
}
