/*
 * Copies each received battery broadcast into fields of DetailActivity and into the shared
 * BatteryState.current object, logging every value as it goes. It then rebuilds the pager's
 * adapter so the pages show the new readings. The activity is fixed at construction and written on
 * every broadcast, and the pager returns to the page the user was on.
 */
package com.apps.saver.fastcharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.viewpagerdemo.BatteryPagerAdapter;

class BatteryStatusReceiver extends BroadcastReceiver
{

    final DetailActivity activity;

    BatteryStatusReceiver(DetailActivity detailactivity)
    {
        activity = detailactivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Each int extra missing from the intent reads as 0, so a broadcast without "scale" sets
        // scale to 0 rather than keeping the previous value.
        activity.health = intent.getIntExtra("health", 0);
        Log.e("health", activity.health+"");
        activity.iconSmall = intent.getIntExtra("icon-small", 0);
        Log.e("icon_small", activity.iconSmall+"");
        activity.plugged = intent.getIntExtra("plugged", 0);
        Log.e("plugged", activity.plugged+"");
        // present and technology are read through the extras Bundle; a missing boolean reads as
        // false and a missing string as null.
        activity.present = intent.getExtras().getBoolean("present");
        Log.e("present", activity.present+"");
        activity.technology = intent.getExtras().getString("technology");
        Log.e("technology", activity.technology+"");
        activity.temperature = intent.getIntExtra("temperature", 0);
        Log.e("temperature", activity.temperature+"");
        activity.voltage = intent.getIntExtra("voltage", 0);
        Log.e("voltage", activity.voltage+"");
        activity.level = intent.getIntExtra("level", 0);
        Log.e("level", activity.level+"");
        activity.status = intent.getIntExtra("status", 0);
        Log.e("status", activity.status+"");
        activity.scale = intent.getIntExtra("scale", 0);
        Log.e("scale", activity.scale+"");
        // Only these eight values go into BatteryState.current; present and icon-small stay on the
        // activity alone.
        BatteryState.current.setHealth(activity.health);
        BatteryState.current.setLevel(activity.level);
        BatteryState.current.setPlugged(activity.plugged);
        BatteryState.current.setScale(activity.scale);
        BatteryState.current.setStatus(activity.status);
        BatteryState.current.setTechnology(activity.technology);
        BatteryState.current.setTemperature(activity.temperature);
        BatteryState.current.setVoltage(activity.voltage);
        // The page index is taken before the new adapter is set so it can be restored after; false
        // jumps there without a scroll animation.
        int page = activity.pager.getCurrentItem();
        // A new adapter is built on every broadcast so its pages read the values just stored.
        activity.pagerAdapter = new BatteryPagerAdapter(activity.fragmentManager, activity);
        activity.pager.setAdapter(activity.pagerAdapter);
        activity.pager.setCurrentItem(page, false);
    }

}
