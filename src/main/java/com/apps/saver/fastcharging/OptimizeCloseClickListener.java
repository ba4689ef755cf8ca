/*
 * Close handler that finishes the optimize activity and sets no result of its own.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class OptimizeCloseClickListener implements View.OnClickListener {
    final OptimizeActivity activity;

    OptimizeCloseClickListener(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
