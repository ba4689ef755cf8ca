/*
 * Works only through CustomizedMode's wifiOn, wifiButton and settings. The early return stops a
 * disable from falling into the enable steps, and the button image must start out matching wifiOn.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Flips Wi-Fi on each click; wifiOn, the setting and the button image change together.
 */
class CustomizedModeWifiToggleListener implements View.OnClickListener {
 
 final CustomizedMode mode;

 CustomizedModeWifiToggleListener(CustomizedMode customizedMode) {
  this.mode = customizedMode;
 }

 @Override
 public void onClick(View view) {
  if (mode.wifiOn) {
   mode.wifiButton.setBackgroundResource(R.drawable.off_btn);
   mode.settings.setWifiEnabled(false);
   mode.wifiOn = false;
   return;
  }

  mode.wifiOn = true;
  mode.settings.setWifiEnabled(true);
  mode.wifiButton.setBackgroundResource(R.drawable.on_btn);
 }
}
