/*
 * Robolectric tests of SplashActivity. On first launch it looks up battery figures for the
 * device's manufacturer and model, stores them as JSON under "battery_details" and clears
 * "splashflag". It then opens MainActivity after a longer delay than on later launches. details()
 * reads that JSON back into LabelSettings. The second test calls loadDeviceData directly to check
 * that the table match ignores case and that defaults depend on the screen size class.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.apps.saver.fastcharging.model.LabelSettings;

import core.util.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static LabelSettings details(Application app) {
        String json = PreferenceManager.getDefaultSharedPreferences(app).getString("battery_details", "");
        return new JsonHelper().Deserialize(json, LabelSettings.class);
    }

    /** Waits for the splash timer; it must open MainActivity no earlier than delayMs, then finish. */
    private static void assertHandsOverAfter(SplashActivity splash, long start, long delayMs) throws Exception {
        Intent next = null;
        // Polls every 50 ms with a 4 s margin past the expected delay, so a slow timer still
        // passes and a missing one fails instead of hanging.
        while (next == null && System.currentTimeMillis() - start < delayMs + 4000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash never handed over", next);
        // Allows the hand-over to come up to 300 ms early, as slack for a start time taken just
        // before the activity was built.
        assertTrue(System.currentTimeMillis() - start >= delayMs - 300);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchLoadsListedDeviceFiguresAndLaterLaunchRedirects() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900F");
        long start = System.currentTimeMillis();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 4000;
        // Waits up to 4 s for splashflag to turn false, idling the main looper so the work posted
        // by the first-launch load can finish.
        while (PreferenceManager.getDefaultSharedPreferences(app).getBoolean("splashflag", true)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LabelSettings d = details(app);
        assertEquals("2800", d.getCapacity());
        assertEquals("390", d.getStandbyTime());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("splashflag", true));
        // The first launch is expected to wait 5000 ms before opening MainActivity.
        assertHandsOverAfter(first, start, 5000);

        start = System.currentTimeMillis();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A later launch, with splashflag now false, is expected to wait only 3000 ms.
        assertHandsOverAfter(later, start, 3000);
        // the timers only run in portrait, so the launcher is locked to it
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, SplashActivity.class), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
    }

    @Test
    public void deviceTableMatchIgnoresCaseElseSizeClassDefaultsStand() {
        // An upper-case manufacturer with a lower-case model still matches its table entry, so the
        // lookup ignores case.
        ShadowBuild.setManufacturer("GOOGLE");
        ShadowBuild.setModel("pixel 7");
        SplashActivity.loadDeviceData(app);
        LabelSettings d = details(app);
        assertEquals("4355", d.getCapacity());
        assertEquals("430", d.getStandbyTime());
        assertEquals("27", d.getPhoneTime());
        assertEquals("14", d.getNetworkTime());
        assertEquals("85", d.getMusicTime()); // index 4 is skipped
        assertEquals("19", d.getVideoTime());

        // An unlisted model falls back to the defaults for the current size class.
        ShadowBuild.setModel("Pixel 99 unlisted");
        SplashActivity.loadDeviceData(app);
        assertEquals("1750", details(app).getCapacity());
        assertEquals("607", details(app).getStandbyTime());

        // The xlarge qualifier moves the device into a larger size class, which changes the
        // default figures.
        RuntimeEnvironment.setQualifiers("xlarge");
        SplashActivity.loadDeviceData(app);
        assertEquals("6000", details(app).getCapacity());
        assertEquals("90", details(app).getVideoTime());
    }
}
