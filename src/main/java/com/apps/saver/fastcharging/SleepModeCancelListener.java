/*
 * Button handler on the sleep mode screen: it clears the flags of the screen's intent, returns
 * that intent as an OK result and closes the screen.
 */
package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Closes the sleep mode screen and hands its result intent back to the caller.
 */
class SleepModeCancelListener implements View.OnClickListener {
    final SleepMode sleepMode;

    SleepModeCancelListener(SleepMode sleepMode) {
        this.sleepMode = sleepMode;
    }

    public void onClick(View v) {
        // The caller reads the choice from the intent flags; this button always reports 0.
        sleepMode.intent.setFlags(0);
        sleepMode.setResult(SleepMode.RESULT_OK, sleepMode.intent);
        sleepMode.finish();
    }
}
