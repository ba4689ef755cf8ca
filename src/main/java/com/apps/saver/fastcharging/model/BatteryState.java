/*
 * Process-wide static state plus one mutable battery snapshot. refreshState copies the sticky
 * battery broadcast into current, and update runs it before opening the charging screen; the name
 * maps turn the snapshot's int codes into text. The mode methods either write system settings and
 * radios directly or hand off to the click listeners' static apply methods. Nothing here
 * synchronizes access to the static fields.
 */
package com.apps.saver.fastcharging.model;

import android.Manifest;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.apps.saver.fastcharging.ChargingActivity;
import com.apps.saver.fastcharging.CustomizedModeSaveClickListener;
import com.apps.saver.fastcharging.MainActivity;
import com.apps.saver.fastcharging.PowerSavingClickListener;
import com.apps.saver.fastcharging.SleepModeListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared by all screens, and the singleton battery snapshot (current) the battery receivers
 * fill and the screens read.
 */
public class BatteryState {

    /**
     * The one battery snapshot, created at class load so callers can use it at once.
     */
    public static final BatteryState current = new BatteryState();

    /**
     * Codes 0 and 1 both read Unknown. A code with no entry, such as 8, gets null from get, so
     * callers must handle a missing label.
     */
    public static final HashMap<String, String> healthNames = new HashMap<>();
    public static final HashMap<String, String> statusNames = new HashMap<>();
    /**
     * Codes 0 and 3 both read Unknown.
     */
    public static final HashMap<String, String> plugNames = new HashMap<>();

    // Keys are the decimal strings of the BatteryManager health, status and plug constants.
    // For example, health 2 is GOOD, status 5 is FULL and plug 4 is WIRELESS. Lookups must
    // convert the int extra to a String first. Filled at class load, so every screen and
    // receiver has them whichever starts first.
    static {
        healthNames.put("0", "Unknown");
        healthNames.put("1", "Unknown");
        healthNames.put("2", "Good");
        healthNames.put("3", "Over Heat");
        healthNames.put("4", "Dead");
        healthNames.put("5", "Over Voltage");
        healthNames.put("6", "Unspecified Failure");
        healthNames.put("7", "Cold");
        statusNames.put("0", "Unknown");
        statusNames.put("1", "Unknown");
        statusNames.put("2", "Charging");
        statusNames.put("3", "Discharging");
        statusNames.put("4", "Not Charging");
        statusNames.put("5", "Full");
        plugNames.put("0", "Unknown");
        plugNames.put("1", "AC");
        plugNames.put("2", "USB");
        plugNames.put("3", "Unknown");
        plugNames.put("4", "Wireless");
    }

    /**
     * Screen size class: 4 extra large, 3 large, 2 normal, 1 small.
     */
    public static int screenSize;
    public static int screenWidth;
    public static int screenHeight;

    // Device figures from the device table, as numeric text.
    public static String batteryMah;
    public static String standByHours;
    public static String talkHours;
    public static String internetHours;
    public static String musicHours;
    public static String videoHours;
    /**
     * Display figures of the device as text; null until assigned.
     */
    public static String[] displayData;
    /**
     * The list object is final and shared, so the device table is filled in place and never
     * replaced.
     */
    public static final ArrayList<Manufacturer> manufacturers = new ArrayList<>();

    public static int loadState;
    public static int infoCounter;
    public static boolean brightnessSaved;
    /**
     * Set to true by disableMode once the normal settings are back; nothing in this class clears
     * it.
     */
    public static boolean defaultModeActive;

    /**
     * Standby choices: labels and values in parallel. The first five values are seconds, the rest
     * minutes.
     */
    public static final String[] standbyTimes = {"15 seconds", "20 seconds", "30 seconds", "45 seconds", "1 minute", "2 minutes", "10 minutes", "30 minutes"};
    /**
     * Same length and order as standbyTimes, so index 4 is 60 (1 minute) and index 5 is 2 (2
     * minutes).
     */
    public static final int[] timeoutValues = {15, 20, 30, 45, 60, 2, 10, 30};

    /**
     * Dangerous permissions the jobs need at run time on this SDK: Bluetooth on/off from 31 and
     * notifications from 33.
     */
    public static final String[] permissions = runtimePermissions();

    /**
     * Raw extras of ACTION_BATTERY_CHANGED as refreshState copied them: level counts up to scale,
     * and temperature and voltage keep the broadcast's units. All are 0 until the first refresh.
     */
    private int level;
    private int scale;
    private int health;
    private int plugged;
    private int status;
    private int temperature;
    private int voltage;
    private String technology;

    /**
     * Runs once at class load from the running SDK: the list is empty below 31, holds only
     * BLUETOOTH_CONNECT on 31 and 32, and holds both permissions from 33.
     */
    private static String[] runtimePermissions() {
        ArrayList<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list.toArray(new String[0]);
    }

    /**
     * True only when every listed permission is granted, so with the empty list of older SDKs it
     * is always true.
     */
    public static boolean hasPermissions(Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMobileDataEnabled(Context context) {
        return MainActivity.isMobileDataEnabled(context);
    }

    public static void setMobileDataEnabled(boolean enable, Context context) {
        MainActivity.setMobileDataEnabled(enable, context);
    }

    /**
     * Both mode helpers hand off to the listeners' static apply methods, with null in place of the
     * second argument.
     */
    public static void applySuperPowerSaving(Context context, int sizeClass) {
        PowerSavingClickListener.apply(context, null, sizeClass);
    }

    public static void applySleepMode(Context context, int sizeClass) {
        SleepModeListener.apply(context, null, sizeClass);
    }

    /**
     * Applies the saved custom mode (pref adMode_data) with the given Wi-Fi, Bluetooth, brightness
     * percent and standby index.
     */
    public static void applyCustomMode(Context context, boolean wifi, boolean bluetooth, int brightnessPct,
            int standbyIndex, int sizeClass) {
        // An empty string means no saved mode, so a fresh ModeFlags takes the four given values;
        // otherwise the saved JSON keeps its other fields and only these four are overwritten.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("adMode_data", "");
        ModeFlags flags = json.equals("") ? new ModeFlags() : new Gson().fromJson(json, ModeFlags.class);
        flags.setWifiEnabled(wifi);
        flags.setBluetoothEnabled(bluetooth);
        flags.setBrightness(brightnessPct);
        flags.setStandbyIndex(standbyIndex);
        // The merged flags are applied but not written back to adMode_data.
        CustomizedModeSaveClickListener.apply(context, null, flags, sizeClass);
    }

    /**
     * Turns a mode's changes back to normal: half brightness, 1 minute timeout, Wi-Fi, Bluetooth
     * and sync on, the normal ringer, and below size class 3 mobile data on.
     */
    public static void disableMode(Context context, int sizeClass) {
        // 127 is about half of the 0 to 255 brightness range.
        android.provider.Settings.System.putInt(context.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 127);
        // The timeout is in milliseconds: 60000 is one minute.
        android.provider.Settings.System.putInt(context.getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        try {
            // getDefaultAdapter returns null on devices without Bluetooth. Errors from enable,
            // such as a missing permission, are caught so the remaining settings are still
            // restored.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.enable();
            }
        } catch (Exception e) {
        }
        try {
            // without do-not-disturb access a silent ringer stays as it is
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
        }
        // Master sync is one global switch covering all accounts.
        ContentResolver.setMasterSyncAutomatically(true);
        // Size classes 1 and 2 (small and normal) get mobile data back; large and extra large skip
        // it.
        if (sizeClass < 3) {
            if (!isMobileDataEnabled(context)) {
                setMobileDataEnabled(true, context);
            }
        }
        defaultModeActive = true;
    }

    /**
     * Re-reads the battery snapshot from the sticky battery broadcast.
     */
    public static void refreshState(Context context) {
        // Registering a null receiver only returns the last sticky battery intent and does not
        // listen. Null means none was sent, and the snapshot then keeps its old values.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        current.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        // Scale defaults to 100, so a missing extra still reads level as a percent.
        current.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        current.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0));
        current.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
        current.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
        current.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
        current.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
        // Technology has no default and stays null when the extra is absent.
        current.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    }

    /**
     * Run when the charger is connected: refreshes the snapshot, opens the charging screen
     * (Start_App_on_Charging) and plays the default notification sound (sound).
     */
    public static void update(Context context) {
        refreshState(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both preferences default to true, so a fresh install opens the screen and plays the
        // sound.
        if (prefs.getBoolean("Start_App_on_Charging", true)) {
            // Starting an activity from a non-activity context, such as a receiver's, requires
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, ChargingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (prefs.getBoolean("sound", true)) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone returns null when the URI cannot be resolved, for example when there is
            // no default notification sound.
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /**
     * No country is exempted from ads; a null code is not exempt either.
     */
    public static boolean isCountryExempt(String countryCode) {
        return false;
    }

    /**
     * Any mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as not granted.
     */
    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * For example 1536 gives "1.5 KiB" with si false and "1.5 kB" with si true.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        // Trace for 5000000 with si true: it is not below 1000, exp is 2 because log base 1000 of
        // it is about 2.23, and the prefix is M, giving 5.0 MB. For 999 it returns 999 B, and
        // negative values also print as plain bytes.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the largest power of unit not above bytes; a long never exceeds exa, the last
        // prefix, so charAt stays in range.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal mark may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return this.scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getHealth() {
        return this.health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getPlugged() {
        return this.plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return this.voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getTechnology() {
        return this.technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }
}
