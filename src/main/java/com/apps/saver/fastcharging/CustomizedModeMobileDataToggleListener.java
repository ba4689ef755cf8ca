/*
 * Listener for the mobile-data switch of CustomizedMode. It works only through that activity's
 * mobileDataOn, mobileDataButton and settings fields and keeps no state, so the screen must start
 * with the image matching mobileDataOn.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class CustomizedModeMobileDataToggleListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeMobileDataToggleListener(CustomizedMode holder) {
        this.mode = holder;
    }

    @Override
    public void onClick(View view) {
        // Each click inverts mobileDataOn, and the button image and the stored mobile-data flag are
        // set to match the new value.
        if (mode.mobileDataOn) {
            mode.mobileDataButton.setBackgroundResource(R.drawable.off_btn);
            mode.settings.setMobileDataEnabled(false);
            mode.mobileDataOn = false;
        } else {
            mode.mobileDataOn = true;
            mode.settings.setMobileDataEnabled(true);
            mode.mobileDataButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
