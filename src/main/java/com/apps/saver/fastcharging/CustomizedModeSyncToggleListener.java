/*
 * Works only through CustomizedMode's syncOn, syncButton and settings. The early return keeps the
 * enable steps from running straight after a disable, and the screen must start with the image
 * matching syncOn.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Flips sync on each click; syncOn, the setting and the button image change together.
 */
class CustomizedModeSyncToggleListener implements View.OnClickListener {
 final CustomizedMode mode;

 CustomizedModeSyncToggleListener(CustomizedMode customizedMode) {
  this.mode = customizedMode;
 }

 @Override
 public void onClick(View view) {
  if (mode.syncOn) {
   mode.syncButton.setBackgroundResource(R.drawable.off_btn);
   mode.settings.setSyncEnabled(false);
   mode.syncOn = false;
   return;
  }

  mode.syncOn = true;
  mode.settings.setSyncEnabled(true);
  mode.syncButton.setBackgroundResource(R.drawable.on_btn);
 }
}
