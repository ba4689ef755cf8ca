/*
 * A mutable holder for one mode's eight boolean toggles and two int settings, with accessors whose
 * names often differ from the fields they touch. The existing mapping comment describes most of
 * these pairs, and the getters named after the raw fields expose the same storage. The fields are
 * package-private, so other classes in this package can read or write them directly. Booleans
 * start false and ints start 0 until set.
 */
package com.apps.saver.fastcharging.model;

public class ModeFlags {
     boolean autoStart;
     boolean enabled;
     boolean fastCharge;
     boolean charging;
     boolean notify;
     boolean vibrate;
     boolean sound;
     boolean screenOn;

    int batteryLevel;
    int maxLevel;

    public ModeFlags() {
    }

    /**
     * Brightness is read from and written to batteryLevel; no clamping is applied to the int.
     */
    public int getBrightness() {
        return this.batteryLevel;
    }

    public void setBrightness(int brightness) {
        this.batteryLevel = brightness;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setScreenOn(boolean screenOn2) {
        this.screenOn = screenOn2;
    }

    /**
     * The standby index is kept in maxLevel, which no other accessor in this class uses.
     */
    public int getStandbyIndex() {
        return this.maxLevel;
    }

    public void setStandbyIndex(int standbyIndex) {
        this.maxLevel = standbyIndex;
    }

    public boolean getCharging() {
        return this.charging;
    }

    public void setCharging(boolean charging2) {
        this.charging = charging2;
    }

    public boolean getVibrate() {
        return this.vibrate;
    }

    /**
     * Mobile data is written to the field named vibrate, so getVibrate() reports mobile data. The
     * vibrate toggle itself is stored in notify, through setVibrateEnabled.
     */
    public void setMobileDataEnabled(boolean mobileDataOn) {
        this.vibrate = mobileDataOn;
    }

    public boolean getSound() {
        return this.sound;
    }

    public void setSound(boolean sound2) {
        this.sound = sound2;
    }

    public boolean getFastCharge() {
        return this.fastCharge;
    }

    /**
     * Mute is written to the field named fastCharge, so getFastCharge() and isMuteOn() return the
     * same value.
     */
    public void setMuteEnabled(boolean muteOn) {
        this.fastCharge = muteOn;
    }

    public boolean getAutoStart() {
        return this.autoStart;
    }

    public void setAutoStart(boolean autoStart2) {
        this.autoStart = autoStart2;
    }

    public boolean getNotify() {
        return this.notify;
    }

    public void setNotify(boolean notify2) {
        this.notify = notify2;
    }

    public void setBluetoothEnabled(boolean bluetoothOn) {
        this.enabled = bluetoothOn;
    }

    // Custom mode names over the fields above (the stored JSON is keyed by field name): wifi =
    // autoStart, bluetooth = enabled, mute = fastCharge, sync = charging, vibrate = notify,
    // mobile data = vibrate, flight mode = sound, active = screenOn, brightness % = batteryLevel.

    public boolean isWifiOn() {
        return this.autoStart;
    }

    public void setWifiEnabled(boolean wifiOn) {
        this.autoStart = wifiOn;
    }

    public boolean isBluetoothOn() {
        return this.enabled;
    }

    public boolean isMuteOn() {
        return this.fastCharge;
    }

    public boolean isSyncOn() {
        return this.charging;
    }

    public void setSyncEnabled(boolean syncOn) {
        this.charging = syncOn;
    }

    public boolean isVibrateOn() {
        return this.notify;
    }

    public void setVibrateEnabled(boolean vibrateOn) {
        this.notify = vibrateOn;
    }

    public boolean isMobileDataOn() {
        return this.vibrate;
    }

    /**
     * Returns the complement of isMobileDataOn(); on a fresh instance, with the field still false,
     * this returns true.
     */
    public boolean isMobileDataOff() {
        return !this.vibrate;
    }

    public boolean isFlightModeOn() {
        return this.sound;
    }

    public void setFlightModeEnabled(boolean flightModeOn) {
        this.sound = flightModeOn;
    }

    public void setActive(boolean active) {
        this.screenOn = active;
    }
}
