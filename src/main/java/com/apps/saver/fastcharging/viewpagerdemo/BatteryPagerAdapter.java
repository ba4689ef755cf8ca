/*
 * Supplies a pager with two BatteryInfoFragment pages. Positions 0 and 1 become "current_page"
 * values 1 and 2, and each new fragment is initialized with the host activity before it is
 * returned.
 */
package com.apps.saver.fastcharging.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.apps.saver.fastcharging.DetailActivity;

public class BatteryPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    Activity activity;

    public BatteryPagerAdapter(FragmentManager fm, DetailActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        BatteryInfoFragment fragment = new BatteryInfoFragment();
        fragment.initialize(activity);
        Bundle args = new Bundle();
        // Pages are numbered from 1, matching the fragment's default argument of 1.
        args.putInt("current_page", position+1);
        fragment.setArguments(args);
        return fragment;
    }
}
