/*
 * A named type for the pager's page-change callback. It adds no methods of its own.
 */
package com.apps.saver.fastcharging.viewpagerdemo;

import android.support.v4.view.ViewPager;

public interface BatteryPageChangeListener extends ViewPager.OnPageChangeListener {

}
