/*
 * Bluetooth button of MainActivity. The adapter is stored back on the activity, and its current
 * state picks between enable and disable. The icon is swapped right after the request without
 * waiting for the radio: bluetooh36 is set when turning off and bluetooh_36 when turning on. A tap
 * while the state is turning on matches none of the three checks, so nothing changes.
 */
package com.apps.saver.fastcharging;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

/**
 * The adapter is fetched on every click. A null adapter means no Bluetooth and gives a toast.
 */
class MainBluetoothToggleListener implements View.OnClickListener
{
    final MainActivity activity;

    MainBluetoothToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // An exception from any call in this block ends the click with no toast and no change to
        // the icon.
        try
        {
            this.activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (activity.bluetoothAdapter == null)
            {
                Toast.makeText(activity, activity.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
                return;
            }
            // On turns off. Off and turning off both turn on. Turning on is left alone.
            if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
            {
                activity.bluetoothAdapter.disable();
                activity.bluetoothIcon.setImageResource(R.drawable.bluetooh36);
                return;
            }
            // getState is read again for each test rather than once, so each branch compares
            // against the state at that moment.
            if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
            {
                activity.bluetoothAdapter.enable();
                activity.bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
                return;
            }
            if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
            {
                activity.bluetoothAdapter.enable();
                activity.bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
                return;
            }
        }
        catch (Exception e)
        {
        }
    }
}
