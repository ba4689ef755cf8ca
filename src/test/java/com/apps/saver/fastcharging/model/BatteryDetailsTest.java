/*
 * Sets the device maker and model, lets BatteryResetTask.reset rebuild the battery_details
 * preference, and reads that JSON back into LabelSettings with JsonHelper. It checks each figure
 * as a string, plus the standby hours that BatteryState keeps in a static field.
 */
package com.apps.saver.fastcharging.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import core.util.json.JsonHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** battery_details rebuilt by BatteryResetTask, read back as the detail page reads it. */
@RunWith(RobolectricTestRunner.class)
public class BatteryDetailsTest {

    @Test
    public void resetWritesTableFiguresTheDetailPageReads() {
        Application app = RuntimeEnvironment.getApplication();
        // The figures asserted below are the ones reset writes for this maker and model.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900F");

        new BatteryResetTask(app).reset(null);

        String json = PreferenceManager.getDefaultSharedPreferences(app).getString("battery_details", "");
        LabelSettings details = new JsonHelper().Deserialize(json, LabelSettings.class);
        assertEquals("2800", details.getCapacity());
        assertEquals("390", details.getStandbyTime());
        assertEquals("21", details.getPhoneTime());
        assertEquals("10", details.getNetworkTime());
        assertEquals("67", details.getMusicTime());
        assertEquals("13", details.getVideoTime());
        assertEquals("390", BatteryState.standByHours);
    }
}
