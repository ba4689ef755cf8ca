/*
 * Cancel handler for the custom-mode editor: it returns RESULT_OK with intent flags 0, where the
 * save handler sends 1, then finishes the editor.
 */
package com.apps.saver.fastcharging;

import android.view.View;

class CustomizedModeCancelClickListener implements View.OnClickListener {
    final CustomizedMode mode;

    CustomizedModeCancelClickListener(CustomizedMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        mode.intent.setFlags(0);
        mode.setResult(CustomizedMode.RESULT_OK, mode.intent);
        mode.finish();
    }
}
