/*
 * Touch handler for the trickle-charge stage icon on the charging screen.
 */
package com.apps.saver.fastcharging;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the trickle-charge tip below the touched stage icon.
 */
class TrickleChargeTouchListener implements View.OnTouchListener {
    final ChargingActivity activity;

    TrickleChargeTouchListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showPopup(view, 0, 0, "tricklecharge");
        }
        // Every event is consumed, so the popup opens once per press, on ACTION_DOWN, and the view
        // itself never receives a click.
        return true;
    }
}
