/*
 * Each broadcast it receives triggers a refresh of BatteryState from the receiving context. Any
 * exception is caught and logged at info level, so onReceive never throws.
 */
package com.apps.saver.fastcharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.apps.saver.fastcharging.model.BatteryState;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            BatteryState.update(context);
        } catch (Exception e) {
            Log.i("BatteryReceiver", "IllegalStateException");
        }
    }
}
