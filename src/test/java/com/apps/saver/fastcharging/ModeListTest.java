/*
 * Robolectric tests of the ModeList screen. They seed the "mode" preference, start the activity,
 * and tell which mode image is on or off from the drawable resource each view's background was
 * built from. One test clicks each mode row, reads back the intent started for a result, then
 * feeds a result back to the list to check that it stores and marks the confirmed mode. The other
 * test clicks each bottom tab on a fresh list and checks the screen it starts and that the list
 * finishes.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ModeListTest {

    /**
     * Returns the drawable resource id the view's background was inflated from, so a test can tell
     * an "on" image from an "off" one without comparing bitmaps.
     */
    static int bg(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsActiveModeOpensEachModeScreenAndMarksTheConfirmedOne() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the stored mode 2 is in place before the activity
        // reads it during setup.
        prefs.edit().putInt("mode", 2).commit();
        ModeList list = Robolectric.buildActivity(ModeList.class).setup().get();
        assertEquals(R.drawable.sleep_mode_on, bg(list, R.id.imgsleepmode));
        assertEquals(R.drawable.saving_mode_off, bg(list, R.id.imgpowersave));

        int[] rows = {R.id.llSuper_Power_Saving_Mode, R.id.llSleep_Mode, R.id.llAdvanced_Customized_Mode};
        Class<?>[] screens = {PowerSavingMode.class, SleepMode.class, CustomizedMode.class};
        String[] names = {"Super_Power_Saving_Mode", "Sleep_Mode", "Advance_Customized_Mode"};
        // Declared outside the loop so that, after the last pass, it holds the request for the
        // customized screen (the third row), which is the one answered below.
        IntentForResult request = null;
        for (int i = 0; i < 3; i++) {
            list.findViewById(rows[i]).performClick();
            request = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), request.intent.getComponent().getClassName());
            assertEquals(names[i], request.intent.getStringExtra("Mode"));
        }
        // the customized screen reports a save (flags 1) on its own intent
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, new Intent(request.intent).setFlags(1));
        // A result carrying flag 1 from the customized screen's request is expected to make the
        // list store mode 3, replacing the seeded 2.
        assertEquals(3, prefs.getInt("mode", 0));
        assertTrue(prefs.getBoolean("modeflag", false));
        assertEquals(R.drawable.custom_mode_on, bg(list, R.id.imgadvance));
        assertEquals(R.drawable.sleep_mode_off, bg(list, R.id.imgsleepmode));
    }

    @Test
    public void bottomTabsOpenTheOtherScreensAndCloseTheList() {
        int[] tabs = {R.id.llBattery, R.id.llCharge, R.id.llbatttery_Details, R.id.llTask_Killer};
        Class<?>[] targets = {MainActivity.class, ChargingActivity.class, DetailActivity.class, TaskKiller.class};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh list on each pass, because every tab click finishes the activity it was made
            // on.
            ModeList list = Robolectric.buildActivity(ModeList.class).setup().get();
            View tab = list.findViewById(tabs[i]);
            tab.performClick();
            assertEquals(targets[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            assertTrue(list.isFinishing());
        }
    }
}
