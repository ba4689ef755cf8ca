/*
 * Exercises the TaskKiller screen under Robolectric. Before each test, installApps registers two
 * apps and a process table through helpers shared with OptimizeActivityTest. start then grants
 * usage access, builds the activity and waits until it has an adapter. Tests read rows straight
 * from that adapter, click views, and check selection state, killed processes, toasts and started
 * intents. Usage access must be set before the activity is built, because creating it is when the
 * screen checks access and asks for it.
 */
package com.apps.saver.fastcharging;

import static com.apps.saver.fastcharging.OptimizeActivityTest.addApp;
import static com.apps.saver.fastcharging.OptimizeActivityTest.running;
import static com.apps.saver.fastcharging.OptimizeActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        addApp("com.example.maps", "Maps", 0, 5_000_000, 1_500_000);
        addApp("com.example.chat", "Chat", 0, 3_000_000, 2_000_000);
        // Package names and pids alternate: this app is pid 1, Maps 201, its ":sync" process 202
        // and Chat 203. The kill test checks pids 201 and 203.
        running(app.getPackageName(), 1, "com.example.maps", 201, "com.example.maps:sync", 202,
                "com.example.chat", 203);
    }

    private void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * waitFor comes from OptimizeActivityTest; returning only once the adapter exists lets callers
     * read rows at once.
     */
    private TaskKiller start() throws InterruptedException {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        TaskKiller t = Robolectric.buildActivity(TaskKiller.class).setup().get();
        waitFor(() -> t.adapter != null);
        return t;
    }

    /**
     * Asks the adapter for a new row view with no view to recycle, so the row reflects the item's
     * state at the time of the call. After a change, a row must be fetched again, as the
     * select-all test does.
     */
    private View row(TaskKiller t, int position) {
        ListView list = (ListView) t.findViewById(R.id.lstdata);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each package gets a daily usage record whose last timestamp lies far ahead, so a query over
     * any recent range finds it.
     */
    private void used(String... packages) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        for (String p : packages) {
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                    .setPackageName(p).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
        }
    }

    @Test
    public void listsRecentlyUsedAppsWithNameTimeSizeAndIcon() throws Exception {
        // Only Chat has usage while Maps is also running, so the single row shows that the list
        // keeps just the recently used packages. The app's own process is not listed.
        used("com.example.chat");
        TaskKiller t = start();
        assertEquals("Running 1", ((TextView) t.findViewById(R.id.txtrunning)).getText().toString());
        View row = row(t, 0);
        assertEquals("Chat", text(row, R.id.row_txtAppName));
        assertEquals("01/05/2023 14:05", text(row, R.id.row_txtupdateTime));
        assertEquals("3.0 MB", text(row, R.id.row_txtCodeSize));
        assertNotNull(((ImageView) row.findViewById(R.id.row_imgIcon)).getDrawable());
        assertEquals(View.VISIBLE, t.findViewById(R.id.kill_selected_linearLayout).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.select_all_linearLayout).getVisibility());
    }

    @Test
    public void selectAllTogglesEveryRow() throws Exception {
        // No usage is recorded here, yet Maps and Chat are both listed: without usage stats, the
        // list is built from the running processes.
        TaskKiller t = start();
        // running processes, ":sync" left out
        assertEquals(2, t.runningApps.size());
        // Rows start selected, so the first click on select-all clears every row and the second
        // selects them all again.
        ImageView rowCheck = (ImageView) row(t, 1).findViewById(R.id.imgIcon_checkbox);
        assertEquals(R.drawable.tick_on, shadowOf(rowCheck.getDrawable()).getCreatedFromResId());
        t.findViewById(R.id.imgselectAll).performClick();
        assertFalse(t.runningApps.get(0).isSelected() || t.runningApps.get(1).isSelected());
        assertEquals(R.drawable.tick_off, shadowOf(t.selectAllIcon.getDrawable()).getCreatedFromResId());
        // Fetched again, since the earlier row view was built before the click.
        rowCheck = (ImageView) row(t, 1).findViewById(R.id.imgIcon_checkbox);
        assertEquals(R.drawable.tick_off, shadowOf(rowCheck.getDrawable()).getCreatedFromResId());
        t.findViewById(R.id.imgselectAll).performClick();
        assertTrue(t.runningApps.get(0).isSelected() && t.runningApps.get(1).isSelected());
    }

    @Test
    public void killSelectedKillsTheirProcessesAndReportsTheReleasedCache() throws Exception {
        used("com.example.maps", "com.example.chat");
        TaskKiller t = start();
        assertEquals(2, t.runningApps.size());
        // Selects Chat and deselects Maps, whichever order the two rows are in.
        for (int i = 0; i < 2; i++) {
            t.runningApps.get(i).setSelected(t.runningApps.get(i).getPackageName().equals("com.example.chat"));
        }
        t.findViewById(R.id.txtKill_Selected).performClick();
        // The kill finishes asynchronously, so the test polls until the latest toast ends in
        // "released". String.valueOf turns a missing toast into "null" rather than throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("released"));
        assertFalse(ShadowProcess.wasKilled(201));
        assertTrue(ShadowProcess.wasKilled(203));
        assertEquals("3.5 MB Cache released", ShadowToast.getTextOfLatestToast());
        // Killing does not remove rows: both are still listed afterwards.
        assertEquals(2, t.adapter.getCount());
    }

    @Test
    public void rowTapOpensTheAppDetails() throws Exception {
        TaskKiller t = start();
        // Row 0 is Maps, whose package name forms the "package:" data URI of the details intent.
        row(t, 0).findViewById(R.id.llitem_task).performClick();
        Intent intent = shadowOf(t).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.example.maps", intent.getDataString());
    }

    @Test
    public void asksForUsageAccessWhenNotGranted() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        List<Runnable> scans = new ArrayList<>();
        // Queues every AsyncTask the activity starts instead of running it, so the test decides
        // when each scan runs relative to the returning result.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        TaskKiller t = Robolectric.buildActivity(TaskKiller.class).setup().get();
        // Without usage access, the activity opens the usage access settings for a result and
        // shows a toast explaining why.
        IntentForResult request = shadowOf(t).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.getAction());
        assertEquals("To use this feature please turn on Usage Access for Battery Saver", ShadowToast.getTextOfLatestToast());
        // back from that screen before the first scan has run: the second scan takes over
        shadowOf(t).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        for (Runnable scan : scans) {
            scan.run();
        }
        // Delivers the main-thread work the scans posted, such as their results and dialog
        // dismissals.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, t.adapter.getCount()); // the scan still runs, on the running processes
        // Every dialog shown along the way, including any from the scan that was taken over, must
        // be dismissed by the end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void bottomTabsOpenTheOtherScreens() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        TaskKiller t = start();
        assertEquals(R.drawable.task_killer_active,
                shadowOf(((ImageView) t.findViewById(R.id.imgbtnTask_Killer)).getDrawable()).getCreatedFromResId());
        int[] tabs = {R.id.llBattery, R.id.llCharge, R.id.llMode, R.id.llbatttery_Details};
        Class<?>[] screens = {MainActivity.class, ChargingActivity.class, ModeList.class, DetailActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from the click just made.
            t.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        }
        // A tab click also finishes this screen.
        assertTrue(t.isFinishing());
    }
}
