/*
 * Tests the customized-mode editor and its pickers. ModeList opens the editor for result; its
 * seven toggles flip switch images, and its brightness and standby rows open BrightnessProgress
 * and StandByTime for result. Pressing OK applies the choices to system settings and devices and
 * saves them so a new editor shows them again. It also returns a result that makes ModeList store
 * mode 3. The static BatteryState.brightnessSaved is reset before and after each test because it
 * survives between tests in one process, and policy access is granted by default because saving a
 * mute choice needs it.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.saver.fastcharging.model.BatteryState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ModeCustomizedTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void arrange() {
        BatteryState.brightnessSaved = false;
        policyAccess(true);
    }

    /**
     * Sets notification-policy access, which the mute test turns off.
     */
    void policyAccess(boolean granted) {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(granted);
    }

    @After
    public void resetProcessState() {
        BatteryState.brightnessSaved = false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int bg(Activity a, int id) {
        // Returns the resource id the background drawable was created from, so toggles are
        // compared with on_btn and off_btn.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Opens a picker from the editor, lets it answer, and hands its result back. */
    static <T extends Activity> T pick(CustomizedMode editor, int row, Class<T> picker, java.util.function.Consumer<T> choose) {
        editor.findViewById(row).performClick();
        // The row click must start the picker for result, and that same intent, extras included,
        // builds the picker.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        T p = Robolectric.buildActivity(picker, request.intent).setup().get();
        choose.accept(p);
        // The editor receives whatever code and intent the picker set, as a real result delivery
        // would.
        shadowOf(editor).receiveResult(request.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return p;
    }

    @Test
    public void editorEditsSavesAppliesAndRestoresItsChoices() throws Exception {
        ContentResolver cr = app.getContentResolver();
        // Device state the editor must change: brightness 200, timeout 600000 ms, Wi-Fi off,
        // Bluetooth on.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);

        ModeList list = Robolectric.buildActivity(ModeList.class).setup().get();
        list.findViewById(R.id.llAdvanced_Customized_Mode).performClick();
        IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        CustomizedMode editor = Robolectric.buildActivity(CustomizedMode.class, request.intent).setup().get();
        // A fresh editor shows its own defaults, not the current brightness of 200.
        assertEquals("25 %", text(editor, R.id.txtbrighness));
        assertEquals(BatteryState.standbyTimes[0], text(editor, R.id.txtstandby));

        // Wi-Fi, mute and sync on; all seven toggles flip their switch image
        int[] toggles = {R.id.imgbtnadvance_wifi, R.id.imgbtnadvance_bluetooth, R.id.imgbtnadvance_mute,
                R.id.imgbtnadvance_sync, R.id.imgbtnadvance_vibrate, R.id.imgbtnadvance_Mobile_data,
                R.id.imgbtnadvance_Flight_Mode};
        for (int id : toggles) {
            editor.findViewById(id).performClick();
            assertEquals(R.drawable.on_btn, bg(editor, id));
        }
        // Wi-Fi at index 0 stays on, and so do indices 2 and 3 (mute and sync). The other four are
        // clicked back off.
        for (int i = 1; i < toggles.length; i++) {
            if (i != 2 && i != 3) editor.findViewById(toggles[i]).performClick();
        }
        assertEquals(R.drawable.off_btn, bg(editor, R.id.imgbtnadvance_bluetooth));

        // Progress 102 is 40 percent, so the row reads "40 %". Standby item 2 shows
        // standbyTimes[2].
        pick(editor, R.id.llbrighnesssetting, BrightnessProgress.class,
                p -> ((SeekBar) p.findViewById(R.id.brighnesscontroll)).setProgress(102));
        pick(editor, R.id.llstandbytime, StandByTime.class,
                p -> shadowOf((ListView) p.findViewById(R.id.lstdata)).performItemClick(2));
        assertEquals("40 %", text(editor, R.id.txtbrighness));
        assertEquals(BatteryState.standbyTimes[2], text(editor, R.id.txtstandby));

        // OK applies the choices: brightness 102 from 40 percent, timeout 30000 ms for item 2,
        // Wi-Fi on, Bluetooth off though it was on, ringer silent from mute, and master sync on.
        editor.findViewById(R.id.btnadvancemodeok).performClick();
        assertEquals(102, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_OFF, BluetoothAdapter.getDefaultAdapter().getState());
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // mode 3 is stored only after ModeList receives the editor's result.
        shadowOf(list).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(3, prefs.getInt("mode", 0));

        // A new editor built without the list's intent restores the saved picks and switch images.
        CustomizedMode again = Robolectric.buildActivity(CustomizedMode.class).setup().get();
        assertEquals("40 %", text(again, R.id.txtbrighness));
        assertEquals(BatteryState.standbyTimes[2], text(again, R.id.txtstandby));
        assertEquals(R.drawable.on_btn, bg(again, R.id.imgbtnadvance_wifi));
        assertEquals(R.drawable.on_btn, bg(again, R.id.imgbtnadvance_sync));
        assertEquals(R.drawable.off_btn, bg(again, R.id.imgbtnadvance_bluetooth));
    }

    @Test
    public void savingAMuteChoiceWithoutPolicyAccessAsksForItAndSavesNothing() {
        policyAccess(false);
        // Without policy access, OK with mute on opens the policy access settings instead of
        // saving or finishing.
        CustomizedMode editor = Robolectric.buildActivity(CustomizedMode.class).setup().get();
        editor.findViewById(R.id.imgbtnadvance_mute).performClick();
        editor.findViewById(R.id.btnadvancemodeok).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());
        assertFalse(editor.isFinishing());
        // Reading back the default shows that nothing was written under adMode_data.
        assertEquals("", prefs.getString("adMode_data", ""));
    }

    @Test
    public void eachPickerResultKeepsTheOtherPick() {
        CustomizedMode editor = Robolectric.buildActivity(CustomizedMode.class).setup().get();
        pick(editor, R.id.llstandbytime, StandByTime.class,
                p -> shadowOf((ListView) p.findViewById(R.id.lstdata)).performItemClick(3));
        pick(editor, R.id.llbrighnesssetting, BrightnessProgress.class,
                p -> ((SeekBar) p.findViewById(R.id.brighnesscontroll)).setProgress(153));
        // Applying the brightness result must not reset the earlier standby pick of 3.
        assertEquals(3, editor.settings.getStandbyIndex());
        pick(editor, R.id.llstandbytime, StandByTime.class,
                p -> shadowOf((ListView) p.findViewById(R.id.lstdata)).performItemClick(4));
        // 153 is kept as 60 percent, and the second standby pick changes only the index.
        assertEquals(60, editor.settings.getBrightness());
        assertEquals(4, editor.settings.getStandbyIndex());
    }

    @Test
    public void brightnessPickerShowsPercentAndKeepsItOnBack() {
        // Opened without extras, the picker shows 25 % before any change.
        BrightnessProgress picker = Robolectric.buildActivity(BrightnessProgress.class).setup().get();
        assertEquals("25 %", text(picker, R.id.txtbrighnesscontroll));
        picker.onBackPressed(); // untouched: the shown value is kept, not 0
        assertEquals(25, prefs.getInt("brightness", -1));

        // The Brightness extra given here is expected back in the result intent.
        picker = Robolectric.buildActivity(BrightnessProgress.class, new Intent().putExtra("Brightness", "Brightness")).setup().get();
        ((SeekBar) picker.findViewById(R.id.brighnesscontroll)).setProgress(191);
        assertEquals("75 %", text(picker, R.id.txtbrighnesscontroll));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the percent in the intent's flags: 191 of the 255 brightness range is
        // 74.9 percent, shown and returned as 75.
        assertEquals(75, shadowOf(picker).getResultIntent().getFlags());
        assertEquals("Brightness", shadowOf(picker).getResultIntent().getStringExtra("Brightness"));
        // Back saves the last shown percent under brightness.
        picker.onBackPressed();
        assertEquals(75, prefs.getInt("brightness", -1));
    }
}
