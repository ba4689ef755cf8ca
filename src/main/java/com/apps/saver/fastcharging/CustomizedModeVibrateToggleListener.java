/*
 * Works only through CustomizedMode's vibrateOn, vibrateButton and settings. The early return
 * after turning off keeps the turn-on steps from running, and the starting image must already
 * agree with vibrateOn.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Flips vibrate on each click; vibrateOn, the setting and the button image change together.
 */
class CustomizedModeVibrateToggleListener implements View.OnClickListener {
 final CustomizedMode mode;

 CustomizedModeVibrateToggleListener(CustomizedMode customizedMode) {
  this.mode = customizedMode;
 }

 @Override
 public void onClick(View view) {
  if (mode.vibrateOn) {
   mode.vibrateButton.setBackgroundResource(R.drawable.off_btn);
   mode.settings.setVibrateEnabled(false);
   mode.vibrateOn = false;
   return;
  }

  mode.vibrateOn = true;
  mode.settings.setVibrateEnabled(true);
  mode.vibrateButton.setBackgroundResource(R.drawable.on_btn);
 }
}
