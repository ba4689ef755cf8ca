/*
 * Checks the two-page battery details screen. Page one shows usage hours taken from device figures
 * and scaled by the current level; page two shows live values from the battery-changed broadcast.
 * A page indicator draws the dot for the current page filled. Setup fixes the build manufacturer
 * and model, loads the device figures through SplashActivity.loadDeviceData, and posts a sticky
 * broadcast at 50 percent before building the activity. Other tests cover a refresh that keeps the
 * page, recreation after the static figures are cleared, saved figures with blank fields, text
 * size on an xlarge screen, and the bottom tabs.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;

import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.LabelSettings;
import com.apps.saver.fastcharging.viewpagerdemo.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a battery-changed intent with scale 100, so level is the percentage. Health 2 is
     * expected as "Good", temperature 312 in tenths as "31.2℃" and voltage 4100 as "4100mV"; only
     * status and plugged vary between tests.
     */
    static Intent battery(int level, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, 2).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    private ActivityController<DetailActivity> controller;
    private DetailActivity detail;

    @Before
    public void openDetails() {
        // These Build values are read by loadDeviceData, which supplies the figures that the
        // expected hours and capacity below come from.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900F");
        SplashActivity.loadDeviceData(app);
        // Status 2 (charging) with plugged 1 (AC) at 50 percent, which page two shows as
        // "Charging" and "AC".
        app.sendStickyBroadcast(battery(50, 2, 1));
        controller = Robolectric.buildActivity(DetailActivity.class).setup();
        detail = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Index of the dot the indicator draws filled. */
    private int filledDot() {
        // ShadowCanvas records each draw call, and only those records are read; the bitmap size
        // does not affect the result.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
        CirclePageIndicator indicator = (CirclePageIndicator) detail.findViewById(R.id.indicator);
        indicator.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        int dot = 0;
        // Walks the circles in draw order and counts only non-stroke ones as dots. The first
        // circle in the selected color returns the number of filled dots drawn before it, and -1
        // means no circle had that color.
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++) {
            if (shadow.getDrawnCircle(i).paint.getColor() == 0xFF62C7E5) {
                return dot;
            }
            if (shadow.getDrawnCircle(i).paint.getStyle() != android.graphics.Paint.Style.STROKE) {
                dot++;
            }
        }
        return -1;
    }

    /**
     * The expected hours are the full figures scaled by the level and cut to whole hours. Music 67
     * h at 50 percent is 33.5, shown as "33 h", and video 13 h gives 6.5, shown as "6 h".
     */
    @Test
    public void pagesShowDeviceFiguresAndLiveStatusWithPageDots() {
        // page 1: the Galaxy S5 table figures at 50 %
        assertEquals("195 h", text(R.id.txtstandby));
        assertEquals("10 h", text(R.id.txtphone));
        assertEquals("5 h", text(R.id.txtNetwork));
        assertEquals("33 h", text(R.id.txtMusic));
        assertEquals("6 h", text(R.id.txtVideo));
        // page 2: the live battery state
        assertEquals("1400mAH", text(R.id.txtcrntbattery));
        assertEquals("Good", text(R.id.txthealth));
        assertEquals("31.2\u2103", text(R.id.txttemperature));
        assertEquals("4100mV", text(R.id.txtvoltage));
        assertEquals("Li-ion", text(R.id.txttechonlogy));
        assertEquals("Charging", text(R.id.txtstatus));
        assertEquals("AC", text(R.id.txtplugged));
        // Page 0 is selected on open; after setCurrentItem(1) the filled dot must move to the
        // second position.
        assertEquals(0, filledDot());
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(1, filledDot());
    }

    @Test
    public void batteryBroadcastRefreshesPagesAndKeepsThePage() {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Status 5 is full, and plugged 0 is shown as "Unknown". The receiver must rebuild both
        // pages without jumping back to the first one.
        app.sendStickyBroadcast(battery(80, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, filledDot());
        assertEquals("2240mAH", text(R.id.txtcrntbattery));
        assertEquals("Full", text(R.id.txtstatus));
        assertEquals("Unknown", text(R.id.txtplugged));
        // At 80 percent the figures scale up: 390 h standby gives 312 h, and 2800mAH capacity
        // gives the 2240mAH above.
        assertEquals("312 h", text(R.id.txtstandby));
    }

    @Test
    public void recreatedScreenKeepsItsFigures() {
        // as when the process is restored: the device figures are only in the saved details
        BatteryState.standByHours = null;
        BatteryState.batteryMah = null;
        // With the static figures cleared, the same hours and capacity after recreation can only
        // come from the details stored when they were loaded.
        detail = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("195 h", text(R.id.txtstandby));
        assertEquals("5 h", text(R.id.txtNetwork));
        assertEquals("1400mAH", text(R.id.txtcrntbattery));
    }

    @Test
    public void blankSavedFiguresStillFillThePages() {
        // These saved details replace the loaded ones. Phone time and capacity are left blank, and
        // the rest are full-charge hours.
        LabelSettings saved = new LabelSettings();
        saved.setStandbyTime("390");
        saved.setPhoneTime("");
        saved.setNetworkTime("10");
        saved.setMusicTime("67");
        saved.setVideoTime("13");
        saved.setCapacity("");
        // Stored as Gson JSON under battery_details, the key the screen is expected to read its
        // figures from.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("battery_details", new Gson().toJson(saved)).commit();
        detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // page 1: the blank phone time has the figures loaded again
        assertEquals("10 h", text(R.id.txtphone));
        // page 2: the blank capacity leaves the other figures shown
        assertEquals("Good", text(R.id.txthealth));
        assertEquals("Li-ion", text(R.id.txttechonlogy));
        // The blank capacity still gives 1400mAH, the loaded device value at 50 percent.
        assertEquals("1400mAH", text(R.id.txtcrntbattery));
    }

    @Test
    @Config(qualifiers = "xlarge-xhdpi")
    public void xlargeScreenTextTakesTheDimensionSize() {
        // BatteryState.screenSize is static and outlives this test, so it is saved here and put
        // back in the finally block.
        int size = BatteryState.screenSize;
        // Set before the activity is built, since the text size is expected to follow this value
        // when the screen is created.
        BatteryState.screenSize = 4;
        try {
            detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A page-one label and a page-two value must both take exactly the text18size
            // dimension in pixels, within 0.01.
            float px = app.getResources().getDimension(R.dimen.text18size);
            assertEquals(px, ((TextView) detail.findViewById(R.id.lblstandby)).getTextSize(), 0.01f);
            assertEquals(px, ((TextView) detail.findViewById(R.id.txthealth)).getTextSize(), 0.01f);
        } finally {
            BatteryState.screenSize = size;
        }
    }

    @Test
    public void bottomTabsOpenTheOtherScreens() {
        int[] tabs = {R.id.llBattery, R.id.llCharge, R.id.llMode, R.id.llTask_Killer};
        Class<?>[] screens = {MainActivity.class, ChargingActivity.class, ModeList.class, TaskKiller.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab click finishes its screen, so every tab after the first is clicked on a
            // newly built activity.
            DetailActivity screen = i == 0 ? detail : Robolectric.buildActivity(DetailActivity.class).setup().get();
            screen.findViewById(tabs[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
