/*
 * Holds the Context passed to its constructor and has no other state or behavior.
 */
package monitor;

import android.content.Context;

/**
 * Battery monitor held by BatteryService; only constructed there.
 */
public class BatteryMonitor {
    final Context context;

    public BatteryMonitor(Context context) {
        this.context = context;
    }
}
