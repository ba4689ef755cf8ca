/*
 * Shows the standby times as a tappable list, after asking for any of BatteryState.permissions not
 * yet granted. The permission request does not block, so the list is filled from
 * BatteryState.standbyTimes right after it and taps go to StandByTimeItemClickListener. Failures
 * in either step show a short missing-permissions toast instead of closing the screen.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.apps.saver.fastcharging.model.BatteryState;

public class StandByTime extends Activity {
    Intent intent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.btry_standby_time);
        try {
            if (!BatteryState.hasPermissions(this)) {
                // Request code 1 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this, BatteryState.permissions, 1);
            }
        } catch (Exception e) {
            try {
                Toast.makeText(this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                Toast.makeText(this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            intent = getIntent();
            ListView listView = (ListView) findViewById(R.id.lstdata);
            // The rows are the entries of BatteryState.standbyTimes, in their array order.
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, BatteryState.standbyTimes));
            // The listener is built with this activity as its argument.
            listView.setOnItemClickListener(new StandByTimeItemClickListener(this));
        } catch (Exception e3) {
            Toast.makeText(this, "Some permissions are missing", Toast.LENGTH_SHORT).show();
        }
    }
}
