/*
 * Robolectric tests of OptimizeActivity, whose scan and optimize work runs on threads that post
 * their UI updates to the main looper. The helpers install fake packages with sizes, set the
 * running-process list, and poll with waitFor, which sleeps and drains the main looper so those
 * posts actually run. Tests then read the activity's fields directly: processes, gridView,
 * stepProgress, progressValue and the buttons. The teardown waits for both progress counters to
 * pass 100, so no thread left over from one test touches the next.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.saver.fastcharging.model.AppItem;
import com.apps.saver.fastcharging.model.BatteryState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class OptimizeActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    OptimizeActivity a;

    /** The screen's threads outlive it: let them end before the next test. */
    @After
    public void letThreadsEnd() throws InterruptedException {
        // Both counters above 100 are taken as the sign that the screen's threads have ended.
        waitFor(() -> a.stepProgress > 100 && a.progressValue > 100);
    }

    private OptimizeActivity start() {
        // Keeps the activity in the field so the teardown can wait on it.
        return a = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
    }

    /** Installs an app with its sizes (lastUpdateTime: 1 May 2023 14:05 local time). */
    static void addApp(String pkg, String label, int flags, long codeSize, long cacheSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = new java.util.GregorianCalendar(2023, 4, 1, 14, 5).getTimeInMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // FLAG_INSTALLED is always added so the package counts as installed; callers pass
        // FLAG_SYSTEM to mark a system app.
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.nonLocalizedLabel = label;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        stats.cacheSize = cacheSize;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The PackageStats supply the code and cache sizes the screen reads; an app with both at 0
        // is left out of the list.
        pm.addPackage(info, stats);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
    }

    /** Running processes (name, pid) as the ActivityManager reports them. */
    static void running(Object... namesAndPids) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        // Arguments come in name and pid pairs, so the loop steps by two.
        for (int i = 0; i < namesAndPids.length; i += 2) {
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
            p.processName = (String) namesAndPids[i];
            p.pid = (Integer) namesAndPids[i + 1];
            list.add(p);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    /** Lets the app's threads run while the UI thread keeps serving their posts. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about 10 s in all, idling the main looper
        // each time; the condition is tested once more afterwards so a timeout fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private OptimizeActivity startWithApps() throws InterruptedException {
        addApp("com.example.maps", "Maps", 0, 5_000_000, 1_000_000);
        addApp("com.example.chat", "Chat", 0, 3_000_000, 500_000);
        addApp("com.example.empty", "Empty", 0, 0, 0);
        addApp("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1_000_000, 0);
        // This app's own process comes first with pid 1; together with the system app and the
        // size-zero app it must not appear in the grid.
        running(app.getPackageName(), 1, "com.example.maps", 101, "com.example.chat", 102,
                "com.example.empty", 103, "com.android.phone", 104);
        OptimizeActivity a = start();
        // Swapped in right after setup, before the scan adds anything, so every addition goes
        // through the looper check.
        a.processes = new ArrayList<AppItem>() {
            @Override public boolean add(AppItem item) {
                // the grid's adapter wraps this list on the UI thread: the scan adds there too
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                return super.add(item);
            }
        };
        // Waits until the scan's progress passes 100 and the grid has its adapter.
        waitFor(() -> a.stepProgress > 100 && a.gridView.getAdapter() != null);
        return a;
    }

    private String text(OptimizeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOpensWithTitleAndBatteryLevel() {
        // BatteryState.current is shared static state; level 57 out of scale 100 should show as
        // "57%".
        BatteryState.current.setLevel(57);
        BatteryState.current.setScale(100);
        OptimizeActivity a = start();
        assertEquals("Optimize", text(a, R.id.txtinfoname));
        assertEquals("57%", text(a, R.id.txtbattery_text));
        assertEquals("Cancel", text(a, R.id.btncancel));
        a.findViewById(R.id.imgsettingicon).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanListsRunningUserAppsWithIconsAndSizes() throws Exception {
        OptimizeActivity a = startWithApps();
        // the system app and the app without a size are left out
        assertEquals(2, a.gridView.getAdapter().getCount());
        assertEquals("com.example.maps", a.processes.get(0).getPackageName());
        assertNotNull(a.processes.get(0).getIcon());
        // Two of the five processes are listed: this app, the system app and the size-zero app are
        // excluded.
        assertEquals("2 apps use power and memory", text(a, R.id.txtpower_consumption));
        // Asks the adapter for the second cell directly, to check that it shows the very Drawable
        // held by the AppItem.
        View cell = a.gridView.getAdapter().getView(1, null, a.gridView);
        assertSame(a.processes.get(1).getIcon(), ((ImageView) cell.findViewById(R.id.row_grid_icon)).getDrawable());
        // After the scan the cancel button is expected to turn into the optimize button.
        assertEquals("Optimize Now", text(a, R.id.btncancel));
    }

    @Test
    public void setupRevealsTheFiveRowsWithTheCurrentStates() throws Exception {
        // 100 of 255 and 1,800,000 ms (30 minutes) are picked to hit the middle brightness icon
        // and the 30-minute timeout icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1_800_000);
        OptimizeActivity a = start();
        int[] rows = {R.id.llwifi_data, R.id.llbluetooth_data, R.id.llscreen_brightness, R.id.llscreen_timeout,
                R.id.llsilent_mode};
        // Rows are revealed one after another from a thread; once the last row, silent mode, is
        // visible, all five should be.
        waitFor(() -> a.findViewById(R.id.llsilent_mode).getVisibility() == View.VISIBLE);
        for (int row : rows) {
            assertEquals(View.VISIBLE, a.findViewById(row).getVisibility());
        }
        // 100 of 255 is the middle level; 30 minutes shows the 30-minute icon
        assertEquals(R.drawable.brightness_3_36, shadowOf(a.brightnessButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.timeout_30m_36, shadowOf(a.timeoutButton.getBackground()).getCreatedFromResId());
        // Wi-Fi state is read first because the button flips whatever it is; the label then names
        // the new state, "OFF" once Wi-Fi has been turned off.
        boolean wifiOn = a.wifiManager.isWifiEnabled();
        a.wifiDataButton.performClick();
        assertEquals(!wifiOn, a.wifiManager.isWifiEnabled());
        assertEquals(wifiOn ? "OFF" : "ON", a.wifiDataButton.getText().toString());
    }

    @Test
    public void optimizeKillsTheListedAppsAndSaysHowMany() throws Exception {
        OptimizeActivity a = startWithApps();
        // With the scan done the button reads "Optimize Now", so this click starts stopping the
        // listed apps.
        a.cancelButton.performClick();
        waitFor(() -> "Finish".equals(a.cancelButton.getText().toString()));
        assertEquals("2 apps stopped, power and memory freed", text(a, R.id.txtpower_consumption));
        // the last process killed is the last listed app, not the system app after it
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the last package passed for a background kill; chat is the second
        // listed app, and the phone app after it in the process list is never killed.
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        // Stopped apps are removed from the list, leaving the grid empty.
        assertEquals(0, a.gridView.getAdapter().getCount());
    }

    @Test
    public void optimizePressedMidScanEndsTheScan() throws Exception {
        addApp("com.example.maps", "Maps", 0, 5_000_000, 1_000_000);
        addApp("com.example.chat", "Chat", 0, 3_000_000, 500_000);
        running("com.example.maps", 101, "com.example.chat", 102);
        OptimizeActivity a = start();
        a.processes = new ArrayList<AppItem>() {
            @Override public boolean add(AppItem item) {
                // The click happens inside the scan's first add, on the UI thread, so optimizing
                // starts before the second app is listed.
                if (super.add(item) && size() == 1) { // Optimize pressed once the first app is listed
                    // The text is set to the optimize label before clicking, so the press is taken
                    // as Optimize rather than Cancel.
                    a.cancelButton.setText(R.string.optimize_now);
                    a.cancelButton.performClick();
                }
                return true;
            }
        };
        waitFor(() -> "Finish".equals(text(a, R.id.btncancel)));
        // Only the first app was listed when optimizing started, so exactly one is stopped.
        assertEquals("1 apps stopped, power and memory freed", text(a, R.id.txtpower_consumption));
        assertEquals(0, a.gridView.getAdapter().getCount());
    }

    @Test
    public void brightnessAndRingerChangesAskForTheirGrantsFirst() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denies WRITE_SETTINGS so the brightness change has to ask for it.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        OptimizeActivity a = start();
        waitFor(() -> a.findViewById(R.id.llsilent_mode).getVisibility() == View.VISIBLE);
        // Drains the started-activity queue so the next reads return only what the clicks below
        // start.
        while (shadowOf(a).getNextStartedActivity() != null) { }

        a.brightnessButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the fifth item; the brightness must stay at 100 and the write-settings page open
        // instead.
        shadowOf(dialog).clickOnItem(4);
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Policy access is not yet granted here, so the press must leave the ringer normal and
        // open the policy-access page.
        a.soundButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(a).getNextStartedActivity().getAction());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        // Once access is granted, the same press switches the ringer to silent.
        a.soundButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
