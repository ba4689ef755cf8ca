/*
 * Writes three members of BrightnessProgress on every change, including changes not made by the
 * user, because fromUser is never checked. The result is set again on each change, so the last
 * position before the screen closes is the one returned.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.widget.SeekBar;

/**
 * Turns the seek bar position (0 to 255) into a percent, shows it as "NN %", keeps it as the
 * activity's current brightness and returns it to CustomizedMode in the result intent's flags.
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessProgress brightnessProgress;

    BrightnessSeekListener(BrightnessProgress brightnessProgress) {
        this.brightnessProgress = brightnessProgress;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Rounded, so a percent opened as progress (pct * 255 / 100) reads back as the same pct.
        int percent = Math.round(progress * 100 / 255f);
        // Example: progress 128 gives 128 * 100 / 255f = 50.2, rounded to 50; dividing by a float
        // keeps the fraction until the rounding.
        brightnessProgress.currentBrightness = percent;
        brightnessProgress.valueText.setText(percent + " %");
        // The intent keeps its "Brightness" extra, which tells CustomizedMode which picker
        // answered.
        brightnessProgress.intent.setFlags(percent);
        brightnessProgress.setResult(Activity.RESULT_OK, brightnessProgress.intent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
