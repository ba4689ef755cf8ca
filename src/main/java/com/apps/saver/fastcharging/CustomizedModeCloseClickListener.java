/*
 * Close handler that only finishes the custom-mode editor and sets no result of its own.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class CustomizedModeCloseClickListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeCloseClickListener(CustomizedMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        mode.finish();
    }
}
