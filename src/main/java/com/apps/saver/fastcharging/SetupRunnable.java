/*
 * Runs a fixed setup sequence on the activity held by the given OptimizeProgressRunnable: it first
 * calls requestWriteSettings, then refreshes Wi-Fi, Bluetooth, brightness, timeout and sound
 * state, in that order.
 */
package com.apps.saver.fastcharging;

class SetupRunnable implements Runnable {
    final OptimizeProgressRunnable holder;

    SetupRunnable(OptimizeProgressRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.requestWriteSettings();
        this.holder.activity.updateWifiState();
        this.holder.activity.updateBluetoothState();
        this.holder.activity.updateBrightnessState();
        this.holder.activity.updateTimeoutState();
        this.holder.activity.updateSoundState();
    }
}
