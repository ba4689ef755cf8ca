/*
 * Stateless reader: getEstimate is a direct lookup in the given preferences, with nothing cached
 * or parsed. A non-string value under the key makes getString throw ClassCastException.
 */
package com.apps.saver.fastcharging.model;

import android.content.SharedPreferences;

/**
 * Reads the remaining-time estimates stored as text in the preferences.
 */
public class BatteryStatus {

    public BatteryStatus() {
    }

    /**
     * The text stored under key, or def when nothing is stored.
     */
    public String getEstimate(SharedPreferences prefs, String key, String def) {
        return prefs.getString(key, def);
    }
}
