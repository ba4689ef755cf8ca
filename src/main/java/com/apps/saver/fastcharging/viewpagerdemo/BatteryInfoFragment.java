/*
 * Builds one of two battery pages for a pager, chosen by the "current_page" argument. Page 1 shows
 * estimated hours left for standby, phone, network, music and video use, scaling stored hour
 * figures by the current battery level. Page 2 shows health, temperature, voltage, technology,
 * charge status, plug state and remaining capacity. Values come from the static BatteryState and
 * from a LabelSettings object stored as JSON under "battery_details" in the default shared
 * preferences. initialize must set up the activity, preferences and JSON helper before
 * onCreateView reads them, and onCreateView calls it itself when that has not happened.
 */
package com.apps.saver.fastcharging.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.util.json.JsonHelper;

import com.apps.saver.fastcharging.R;
import com.apps.saver.fastcharging.model.BatteryResetTask;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.LabelSettings;

/**
 * The fragment instance stays small: the page number comes from its arguments, and everything else
 * is read again each time the view is created.
 */
public class BatteryInfoFragment extends Fragment {

    /**
     * 1 selects the estimate page and 2 the status page. Any other value inflates nothing, and
     * onCreateView then returns null.
     */
    private int currentPage;

    /**
     * Host activity, used for preferences and dimension resources. A null value tells onCreateView
     * that initialize has not run yet.
     */
    Activity activity;

    /**
     * JSON text of the saved LabelSettings. The empty string means nothing was saved, and both
     * pages test for that value before deserializing.
     */
    private String detailsJson = "";

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private JsonHelper converter;
    private LabelSettings details;
    /**
     * Treated as a percentage: each estimate is multiplied by it and then divided by 100.
     */
    private int batteryLevel;

    /**
     * Runs before onCreateView: from the pager adapter, or from onCreateView itself when the
     * fragment was restored without the adapter. Saved details default to an empty string when
     * "battery_details" is absent.
     */
    public void initialize(Activity activity)
    {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        prefsEditor = prefs.edit();
        detailsJson = prefs.getString("battery_details", "");
        converter = new JsonHelper();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the argument is missing, the default of 1 shows the estimate page. Arguments must
        // have been set, as the pager adapter does, because getArguments() returns null otherwise.
        currentPage = getArguments().getInt("current_page", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // A fragment the framework recreates by itself is built without the adapter calling
        // initialize, so the activity it is attached to is used instead.
        if (activity == null) {
            initialize(getActivity());
        }
        if(currentPage == 1) {
            rootView = inflater.inflate(R.layout.betteryinfo, container, false);
            LinearLayout llstandby = (LinearLayout) rootView.findViewById(R.id.llstandby);
            LinearLayout llphone = (LinearLayout) rootView.findViewById(R.id.llphone);
            LinearLayout llnetwork = (LinearLayout) rootView.findViewById(R.id.llnetwork);
            LinearLayout llmusic = (LinearLayout) rootView.findViewById(R.id.llmusic);
            LinearLayout llvideo = (LinearLayout) rootView.findViewById(R.id.llvideo);
            TextView lblstandby = (TextView) rootView.findViewById(R.id.lblstandby);
            TextView lblphone = (TextView) rootView.findViewById(R.id.lblphone);
            TextView lblnetwork = (TextView) rootView.findViewById(R.id.lblNetwork);
            TextView lblmusic = (TextView) rootView.findViewById(R.id.lblmusic);
            TextView lblvideo = (TextView) rootView.findViewById(R.id.lblvideo);
            TextView txtstandby = (TextView) rootView.findViewById(R.id.txtstandby);
            TextView txtphone = (TextView) rootView.findViewById(R.id.txtphone);
            TextView txtnetwork = (TextView) rootView.findViewById(R.id.txtNetwork);
            TextView txtmusic = (TextView) rootView.findViewById(R.id.txtMusic);
            TextView txtvideo = (TextView) rootView.findViewById(R.id.txtVideo);

            // Two size tiers. Above 2, each row gets 10 px of vertical padding. Above 3, every
            // label and value also takes the text18size dimension.
            if(BatteryState.screenSize > 2)
            {
                llstandby.setPadding(0,10,0,10);
                llphone.setPadding(0,10,0,10);
                llnetwork.setPadding(0,10,0,10);
                llmusic.setPadding(0,10,0,10);
                llvideo.setPadding(0,10,0,10);
                if(BatteryState.screenSize > 3)
                {
                    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                    // being scaled a second time.
                    lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblnetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtnetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                }
            }

            // Only standByHours is checked for null. The other hour strings are parsed as integers
            // outright, so they must hold plain integers whenever this block runs.
            if(BatteryState.standByHours != null) {
                batteryLevel = BatteryState.current.getLevel();
                Log.e("intLevel", "" + batteryLevel);

                int standbyHours = Integer.parseInt(BatteryState.standByHours);
                // Integer division truncates. For example, 20 standby hours at level 57 gives 1140
                // / 100 = 11, shown as "11 h".
                txtstandby.setText(String.valueOf((standbyHours * batteryLevel) / (100)) + " h");

                int phoneHours = Integer.parseInt(BatteryState.talkHours);
                txtphone.setText(String.valueOf((phoneHours * batteryLevel) / (100)) + " h");

                int networkHours = Integer.parseInt(BatteryState.internetHours);
                txtnetwork.setText(String.valueOf((networkHours * batteryLevel) / (100)) + " h");

                int musicHours = Integer.parseInt(BatteryState.musicHours);
                txtmusic.setText(String.valueOf((musicHours * batteryLevel) / (100)) + " h");

                int videoHours = Integer.parseInt(BatteryState.videoHours);
                // Uses the same formula in two steps. For example, 5 video hours at level 30 gives
                // 150 / 100 = 1.
                videoHours=videoHours*batteryLevel/100;
                Log.e("Videodisplay", "" + BatteryState.videoHours);
                Log.e("intLevel", "" + batteryLevel);
                txtvideo.setText(String.valueOf(videoHours) + " h");
            }

            // Saved details, when present, overwrite every estimate just set from BatteryState.
            if(detailsJson == null || !detailsJson.equalsIgnoreCase(""))
            {
                // The result can be null, and the check below treats null the same as blank times.
                details = converter.<LabelSettings>Deserialize(detailsJson, LabelSettings.class);
                // A missing or blank time counts as no usable details, so a reset runs and the
                // preference is read again in case the reset stored new details.
                if (details == null || details.getStandbyTime() == null
                        || details.getStandbyTime().trim().length() == 0 || otherTimeBlank(details)) {
                    Log.d("NEW_CODE", "Running");
                    // The reset is expected to store fresh details in the preferences, which is
                    // why the JSON is read from prefs again rather than reused.
                    new BatteryResetTask(getContext()).reset(null);
                    detailsJson = prefs.getString("battery_details", "");
                    details = converter.<LabelSettings>Deserialize(detailsJson, LabelSettings.class);
                    if (details == null || details.getStandbyTime() == null
                            || details.getStandbyTime().trim().length() == 0 || otherTimeBlank(details)) {
                        Log.d("NEW_CODE", "unable to reset setting fixed values");
                        // Fixed fallback values, used only for this view; nothing here writes them
                        // back to the preferences. At level 50 they show standby 5*50/100 = 2 h,
                        // and video 1*50/100 = 0 h.
                        details = new LabelSettings();
                        details.setStandbyTime("5");
                        details.setPhoneTime("4");
                        details.setNetworkTime("3");
                        details.setMusicTime("2");
                        details.setCapacity("900");
                        details.setVideoTime("1");
                    } else {
                        Log.d("NEW_CODE", "no values found resetting");

                    }

                }
                // The level is read again because this block can run without the BatteryState
                // block above having run.
                batteryLevel = BatteryState.current.getLevel();
                Log.e("intLevel", "" + batteryLevel);
                // Same scaling as above; every time was checked to be set.
                int standbyHours = Integer.parseInt(details.getStandbyTime());
                txtstandby.setText(String.valueOf((standbyHours * batteryLevel) / (100)) + " h");

                int phoneHours = Integer.parseInt(details.getPhoneTime());
                txtphone.setText(String.valueOf((phoneHours * batteryLevel) / (100)) + " h");

                int networkHours = Integer.parseInt(details.getNetworkTime());
                txtnetwork.setText(String.valueOf((networkHours * batteryLevel) / (100)) + " h");

                int musicHours = Integer.parseInt(details.getMusicTime());
                txtmusic.setText(String.valueOf((musicHours * batteryLevel) / (100)) + " h");

                int videoHours = Integer.parseInt(details.getVideoTime());
                videoHours=videoHours*batteryLevel/100;
                Log.e("Videodisplay", "" + BatteryState.videoHours);
                Log.e("intLevel", "" + batteryLevel);
                txtvideo.setText(String.valueOf(videoHours) + " h");

            }

        }
        if(currentPage == 2){
            rootView = inflater.inflate(R.layout.betterystatus, container, false);

            LinearLayout llhealth = (LinearLayout)rootView.findViewById(R.id.llhealth);
            LinearLayout llcurrent = (LinearLayout)rootView.findViewById(R.id.llcurrentbattery);
            LinearLayout lltemparature = (LinearLayout)rootView.findViewById(R.id.lltempture);
            LinearLayout lltxtvoltage = (LinearLayout)rootView.findViewById(R.id.llvoltage);
            LinearLayout llttechnology = (LinearLayout)rootView.findViewById(R.id.lltechnology);
            LinearLayout llstatus = (LinearLayout)rootView.findViewById(R.id.llstatus);
            LinearLayout llplugged = (LinearLayout)rootView.findViewById(R.id.llplugged);
            ImageView imgstatus = (ImageView)rootView.findViewById(R.id.imgstatus);
            TextView lblbhealth = (TextView)rootView.findViewById(R.id.lblhealth);
            TextView lblcurrentbattery = (TextView)rootView.findViewById(R.id.lblcurrentbattery);
            TextView lbltemperature = (TextView)rootView.findViewById(R.id.lbltemperature);
            TextView lbltxtvoltage = (TextView)rootView.findViewById(R.id.lblvoltage);
            TextView lblttechnology = (TextView)rootView.findViewById(R.id.lbltechonlogy);
            TextView lblstatus = (TextView)rootView.findViewById(R.id.lblstatus);
            TextView lblplugged = (TextView)rootView.findViewById(R.id.lblplugged);
            TextView txthealth = (TextView)rootView.findViewById(R.id.txthealth);
            TextView txtcurrentbattery = (TextView)rootView.findViewById(R.id.txtcrntbattery);
            TextView txttemperature = (TextView)rootView.findViewById(R.id.txttemperature);
            TextView txtvoltage = (TextView)rootView.findViewById(R.id.txtvoltage);
            TextView txttechonlogy = (TextView)rootView.findViewById(R.id.txttechonlogy);
            TextView txtstatus = (TextView)rootView.findViewById(R.id.txtstatus);
            TextView txtplugged = (TextView)rootView.findViewById(R.id.txtplugged);

            if(BatteryState.screenSize > 2)
            {
                llhealth.setPadding(0,10,0,10);
                llcurrent.setPadding(0,10,0,10);
                lltemparature.setPadding(0,10,0,10);
                lltxtvoltage.setPadding(0,10,0,10);
                llttechnology.setPadding(0,10,0,10);
                llstatus.setPadding(0,10,0,10);
                llplugged.setPadding(0,10,0,10);
                if(BatteryState.screenSize > 3)
                {
                    lblbhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lbltxtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblttechnology.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                }
            }

            // The name maps are keyed by strings, so each numeric code is turned into text before
            // the lookup. An unknown code gives null.
            String health = BatteryState.healthNames.get(""+BatteryState.current.getHealth());
            // The reported value is divided by 10 and the Celsius sign is appended. For example,
            // 312 becomes "31.2℃". Going through String.valueOf lets the parse accept either an
            // integer or a float value.
            String temperature = Float.parseFloat(String.valueOf(BatteryState.current.getTemperature()))/10 + "\u2103";
            String voltage = BatteryState.current.getVoltage() + "mV";
            String technology = BatteryState.current.getTechnology();
            int level = BatteryState.current.getLevel();

            // The status text drives both the icon and the status label below.
            String status = BatteryState.statusNames.get(""+BatteryState.current.getStatus());

            try
            {
                // A missing or blank status falls back to the entry under key "0". If that is also
                // missing, the comparison throws, the catch logs it, and the icon keeps its layout
                // default.
                if (status == null
                        || status.trim().length() == 0) {
                    status = BatteryState.statusNames.get("0");
                }
                // The charging icon is shown for "CHARGING" or "FULL" in any letter case. Every
                // other status gets the not-charging icon.
                if (status.equalsIgnoreCase("CHARGING") || status.equalsIgnoreCase("FULL")) {
                    imgstatus.setImageResource(R.drawable.status_charge_icon);
                } else {
                    imgstatus.setImageResource(R.drawable.status_uncharge_icon);
                }
            }catch (Exception ex)
            {
                Log.d("MyFragment", "Status Not Found",ex);
            }

            // The other value texts are set before the capacity step, so a failure there leaves
            // only the capacity text as it was.
            try {
                // Plug state is looked up the same way as health. An unknown code leaves the label
                // showing null.
                String plugged = BatteryState.plugNames.get(""+BatteryState.current.getPlugged());

                txthealth.setText(health);
                txttemperature.setText(temperature);
                txtvoltage.setText(voltage);
                txttechonlogy.setText(technology);
                txtstatus.setText(status);
                txtplugged.setText(plugged);

                // Set Battery Level Text
                txtcurrentbattery.setText("Unknown mAH");
                // Capacity from BatteryState is scaled by the level. For example, 3000 mAh at
                // level 40 gives 120000 / 100 = 1200, shown as "1200mAH".
                if (BatteryState.batteryMah != null) {
                    int charging_capacity = Integer
                            .parseInt(BatteryState.batteryMah);
                    int rem_capacity = (charging_capacity * level) / (100);
                    txtcurrentbattery.setText(String.valueOf(rem_capacity)
                            + "mAH");
                }

                // A capacity from the saved details replaces the BatteryState figure. The details
                // are deserialized again from the stored JSON, so page 1's fixed fallback values
                // never reach this point. A missing or non-numeric capacity throws into the catch,
                // and the text already set stays.
                if (!detailsJson.equalsIgnoreCase("")) {
                    details = converter.<LabelSettings>Deserialize(detailsJson, LabelSettings.class);
                    int rem_capacity = (Integer.parseInt(details.getCapacity()) * level)
                            / (100);
                    txtcurrentbattery.setText(String.valueOf(rem_capacity)
                            + "mAH");
                }

            } catch (Exception ex) {
                Log.d("MyFragment", "Unknown mAH",ex);
            }

        }
        // Null when currentPage is neither 1 nor 2.
        return rootView;
    }

    /**
     * True when the phone, network, music or video time is missing or blank; each is parsed above.
     */
    private static boolean otherTimeBlank(LabelSettings details) {
        // Returns at the first blank entry, so the order of the four times does not change the
        // result.
        for (String time : new String[]{details.getPhoneTime(), details.getNetworkTime(),
                details.getMusicTime(), details.getVideoTime()}) {
            if (time == null || time.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }
}
