/*
 * Empty class with a no-argument constructor and no state.
 */
package monitor;

/**
 * Statistics collector held by BatteryService; only constructed there.
 */
public class StatsCollector {
    public StatsCollector() {
    }
}
