/*
 * Shows the splash screen and records the screen size class, display dimensions and a display
 * locale. On first run it also loads this device's battery figures before handing off to a timer
 * task. onCreate reads the splashflag and device_data_flag preferences: while splashflag is set it
 * starts DeviceDataLoader and schedules SplashTimeoutTask after 5 seconds, otherwise it schedules
 * SplashRedirectTask after 3 seconds. The loader stores default figures chosen by screen size,
 * parses the bundled device table off the UI thread, then in onPostExecute swaps in the entry
 * matching Build.MANUFACTURER and Build.MODEL. Figures go into BatteryState statics and, as Gson
 * JSON, into the battery_details preference; loadDeviceData runs the same steps synchronously.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.Gson;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.model.DeviceModel;
import com.apps.saver.fastcharging.model.LabelSettings;
import com.apps.saver.fastcharging.model.Manufacturer;

// Battery Saver - Fast Charging App
// Splash screen: shows the logo and loads the battery details for this device.

public class SplashActivity extends Activity {

    /**
     * The running loader, kept so onBackPressed can cancel it; it stays null when splashflag was
     * false at launch.
     */
    private DeviceDataLoader dataTask;

    /**
     * Static so the static loader class can reach it; onCreate and loadDeviceData each reassign
     * prefs and prefsEditor before any loader step runs.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences.Editor prefsEditor;

    private int screenWidth;

    private int screenHeight;

    private Animation fadeAnimation;

    private ImageView splashIcon;

    private TextView batteryText;

    private TextView saverText;

    private boolean splashFlag;

    private boolean deviceDataFlag;

    /**
     * Serialized into battery_details. Its fields carry label for mAh, path for standby hours,
     * iconUrl for talk, value for internet, hint for music, tag for video, and name and summary
     * for the matched manufacturer and model.
     */
    private static LabelSettings batteryInfo;

    private static String result;

    /**
     * Set by doInBackground and read by onPostExecute; being static, a failed parse leaves
     * whatever an earlier run stored, or null on the first run.
     */
    private static Document devicesDocument;

    /**
     * The size class from getScreenSizeType, set in onCreate and also stored as devicesize_flag.
     */
    public static int screenSizeType;

    // Detaches background callbacks and removes all child views recursively
    private void recycleViews(View view)
    {
        // Clearing the drawable callback stops the background drawable from keeping a reference to
        // the view after it is removed.
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            // Children are visited before removeAllViews so every descendant is detached, not only
            // direct children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public static int getScreenSizeType(Context c)
    {

        // Maps the screenLayout size bits to 4 for xlarge, 3 for large, 2 for normal and 1 for
        // small. For example, a large layout fails the xlarge test and returns 3, while an
        // undefined size bucket matches none and falls back to 2 like normal, so the result is
        // always 1 to 4.
        int sizeType = 0;

        boolean xlarge = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        Log.e("xlarge",""+xlarge);
        boolean large = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_LARGE);
        Log.e("large",""+large);
        boolean normal = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_NORMAL);
        Log.e("nrml",""+normal);
        boolean small = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)   == Configuration.SCREENLAYOUT_SIZE_SMALL);
        Log.e("small",""+small);

        if(xlarge){
            sizeType = 4;
        }

        else if(large)
        {
            sizeType = 3;
        }
        else if(normal) {
            sizeType=2;
        }
        else if(small)
        {
            sizeType=1;

        }
        else{
            sizeType=2;
        }


        return sizeType;
    }


    /**
     * A static nested class with its own Context and size type; it reaches shared state only
     * through the static fields, so loadDeviceData can use it without an activity.
     */
    private static class DeviceDataLoader extends AsyncTask<String, Void, String>
    {

        private String batteryDetails;

        private int screenSizeType;

        private Context context;
        /**
         * The context is used only to open the raw device table.
         */
        public DeviceDataLoader(Context context, int sizeType) {
            this.context = context;
            this.screenSizeType = sizeType;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Default battery figures by screen size

            batteryInfo = new LabelSettings();

            // Each block handles one size type, and since getScreenSizeType returns only 1 to 4,
            // exactly one block runs and battery_details is always committed before the device
            // table is read. For example, a normal screen (2) stores 1750 mAh, 607 standby, 8
            // talk, 10 internet, 35 music and 25 video hours.
            if(screenSizeType==1)
            {
                BatteryState.batteryMah = "1500";
                batteryInfo.setLabel("1500");
                Log.e("batterymAH", "" + BatteryState.batteryMah);
                BatteryState.standByHours = "700";
                batteryInfo.setPath("700");
                Log.e("standbytime", "" + BatteryState.standByHours);
                BatteryState.talkHours = "8";
                batteryInfo.setIconUrl("8");
                Log.e("talktime", "" + BatteryState.talkHours);
                BatteryState.internetHours = "10";
                batteryInfo.setValue("10");
                Log.e("internet", "" + BatteryState.internetHours);
                BatteryState.musicHours = "27";
                batteryInfo.setHint("27");
                Log.e("music", "" + BatteryState.musicHours);
                BatteryState.videoHours = "16";
                batteryInfo.setTag("16");
                Log.e("video", "" + BatteryState.videoHours);
                String serial = new Gson().toJson(batteryInfo);
                prefsEditor.putString("battery_details", serial);
                prefsEditor.commit();
            }
            if(screenSizeType==2)
            {
                BatteryState.batteryMah = "1750";
                batteryInfo.setLabel("1750");
                Log.e("batterymAH", "" + BatteryState.batteryMah);
                BatteryState.standByHours = "607";
                batteryInfo.setPath("607");
                Log.e("standbytime", "" + BatteryState.standByHours);
                BatteryState.talkHours = "8";
                batteryInfo.setIconUrl("8");
                Log.e("talktime", "" + BatteryState.talkHours);
                BatteryState.internetHours = "10";
                batteryInfo.setValue("10");
                Log.e("internet", "" + BatteryState.internetHours);
                BatteryState.musicHours = "35";
                batteryInfo.setHint("35");
                Log.e("music", "" + BatteryState.musicHours);
                BatteryState.videoHours = "25";
                batteryInfo.setTag("25");
                Log.e("video", "" + BatteryState.videoHours);
                String serial = new Gson().toJson(batteryInfo);
                prefsEditor.putString("battery_details", serial);
                prefsEditor.commit();
            }
            if(screenSizeType==3)
            {
                BatteryState.batteryMah = "4000";
                batteryInfo.setLabel("4000");
                Log.e("batterymAH", "" + BatteryState.batteryMah);
                BatteryState.standByHours = "216";
                batteryInfo.setPath("216");
                Log.e("standbytime", "" + BatteryState.standByHours);
                BatteryState.talkHours = "28";
                batteryInfo.setIconUrl("28");
                Log.e("talktime", "" + BatteryState.talkHours);
                BatteryState.internetHours = "20";
                batteryInfo.setValue("20");
                Log.e("internet", "" + BatteryState.internetHours);
                BatteryState.musicHours = "45";
                batteryInfo.setHint("45");
                Log.e("music", "" + BatteryState.musicHours);
                BatteryState.videoHours = "35";
                batteryInfo.setTag("35");
                Log.e("video", "" + BatteryState.videoHours);
                String serial = new Gson().toJson(batteryInfo);
                prefsEditor.putString("battery_details", serial);
                prefsEditor.commit();
            }
            if(screenSizeType==4)
            {
                BatteryState.batteryMah = "6000";
                batteryInfo.setLabel("6000");
                Log.e("batterymAH", "" + BatteryState.batteryMah);
                BatteryState.standByHours = "1230";
                batteryInfo.setPath("1230");
                Log.e("standbytime", "" + BatteryState.standByHours);
                BatteryState.talkHours = "28";
                batteryInfo.setIconUrl("28");
                Log.e("talktime", "" + BatteryState.talkHours);
                BatteryState.internetHours = "80";
                batteryInfo.setValue("80");
                Log.e("internet", "" + BatteryState.internetHours);
                BatteryState.musicHours = "110";
                batteryInfo.setHint("110");
                Log.e("music", "" + BatteryState.musicHours);
                BatteryState.videoHours = "90";
                batteryInfo.setTag("90");
                Log.e("video", "" + BatteryState.videoHours);
                String serial = new Gson().toJson(batteryInfo);
                prefsEditor.putString("battery_details", serial);
                prefsEditor.commit();
            }
            try
            {
                // for android devices load xml file
                InputStream stream = context.getResources().
                        openRawResource(R.raw.android_devices);

                // The whole table is parsed into an in-memory DOM here, off the UI thread, so
                // onPostExecute only walks the tree.
                DocumentBuilderFactory documentBuilderFactory =
                        DocumentBuilderFactory.newInstance();

                DocumentBuilder documentBuilder =
                        documentBuilderFactory.newDocumentBuilder();

                devicesDocument = documentBuilder.parse(stream);

                // normalize merges adjacent text nodes, so each data element's text is its single
                // first child, which onPostExecute reads.
                devicesDocument.getDocumentElement().normalize();

                // Close the input stream
                stream.close();



            }
            catch (Throwable e)
            {
                // Any parse or I/O failure is only logged; the size defaults already committed
                // stay in battery_details.
                Log.e("Exception :", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Runs on the UI thread after doInBackground and requires devicesDocument to hold a
            // successfully parsed table.
            NodeList manufacturerList = devicesDocument.
                    getElementsByTagName("Manufacturer");

            for (int i = 0; i < manufacturerList.getLength(); i++)
            {

                Element manElement = (Element) manufacturerList.item(i);

                // Manufacturer names come from the comapny attribute and model names from make;
                // DOM getAttribute gives an empty string when the attribute is absent.
                String manufacturerName = manElement.
                        getAttribute("comapny");

                Manufacturer manufacturer = new Manufacturer();

                manufacturer.setName(manufacturerName);

                ArrayList<DeviceModel> deviceModelList = new ArrayList<DeviceModel>();

                // getElementsByTagName searches all descendants of the manufacturer element, not
                // only its direct children.
                NodeList modelsList = manElement.
                        getElementsByTagName("Model");

                for (int j = 0; j < modelsList.getLength(); j++)
                {
                    Element modElement = (Element) modelsList.item(j);

                    String modelName = modElement.
                            getAttribute("make");

                    DeviceModel deviceModel = new DeviceModel();

                    deviceModel.setName(modelName);

                    NodeList aDataList = modElement.
                            getElementsByTagName("data");

                    // Data values keep their document order, which fixes the index meanings used
                    // in the match below.
                    String dataArray[] = new String[aDataList.getLength()];

                    for (int k = 0; k < aDataList.getLength(); k++)
                    {
                        Element dataElement = (Element) aDataList.item(k);

                        // Each data element must contain text, because an empty element has no
                        // first child.
                        dataArray[k] = dataElement.getFirstChild().
                                getNodeValue();

                    }

                    deviceModel.setData(dataArray);

                    deviceModelList.add(deviceModel);

                }

                manufacturer.setModels(deviceModelList);
                // Entries are appended to the static BatteryState.manufacturers without clearing
                // it, so each run of this method in the same process adds another copy of the
                // table.
                BatteryState.manufacturers.add(manufacturer);
            }

            String makeManufacturer = Build.MANUFACTURER;

            String makeModel = Build.MODEL;

            // Use the listed figures when this device's manufacturer and model are found
            for (int i = 0; i < BatteryState.manufacturers.size(); i++)
            {

                // Both names are compared case-insensitively. The break below leaves only the
                // model loop, so a later manufacturer entry with the same name can match again,
                // and its figures, committed last, win.
                String manufacturerName = BatteryState.manufacturers.get(i).getName();

                if (makeManufacturer.equalsIgnoreCase(manufacturerName))
                {

                    for (int j = 0; j < BatteryState.manufacturers.get(i).getModels().size(); j++)
                    {

                        String modelName = BatteryState.manufacturers.get(i).getModels().get(j).getName();

                        if (modelName.equalsIgnoreCase(makeModel))
                        {

                            batteryInfo.setName(manufacturerName);
                            batteryInfo.setSummary(modelName);
                            // A matched model needs at least seven data values: indexes 0, 1, 2,
                            // 3, 5 and 6 feed mAh, standby, talk, internet, music and video, and
                            // index 4 is not read. Fewer values throw
                            // ArrayIndexOutOfBoundsException here.
                            BatteryState.displayData = BatteryState.manufacturers.get(i).getModels().get(j).getData();
                            Log.e("display_data", "" + BatteryState.displayData.length);
                            BatteryState.batteryMah = BatteryState.displayData[0];
                            batteryInfo.setLabel(BatteryState.batteryMah);
                            Log.e("batterymAH", "" + BatteryState.batteryMah);
                            BatteryState.standByHours = BatteryState.displayData[1];
                            batteryInfo.setPath(BatteryState.standByHours);
                            Log.e("standbytime", "" + BatteryState.standByHours);
                            BatteryState.talkHours = BatteryState.displayData[2];
                            batteryInfo.setIconUrl(BatteryState.talkHours);
                            Log.e("talktime", "" + BatteryState.talkHours);
                            BatteryState.internetHours = BatteryState.displayData[3];
                            batteryInfo.setValue(BatteryState.internetHours);
                            Log.e("internet", "" + BatteryState.internetHours);
                            BatteryState.musicHours = BatteryState.displayData[5];
                            batteryInfo.setHint(BatteryState.musicHours);
                            Log.e("music", "" + BatteryState.musicHours);
                            BatteryState.videoHours = BatteryState.displayData[6];
                            batteryInfo.setTag(BatteryState.videoHours);
                            Log.e("video", "" + BatteryState.videoHours);
                            String serial = new Gson().toJson(batteryInfo);
                            prefsEditor.putString("battery_details", serial);
                            prefsEditor.commit();
                            break;
                        }
                    }

                }

            }
            // Every size block commits battery_details, so it is non-empty here and both flags are
            // cleared. The next launch then reads false for both and takes the 3-second redirect
            // path without loading.
            batteryDetails = prefs.getString("battery_details", "");
            if (!batteryDetails.equalsIgnoreCase("") && batteryDetails != null)
            {
                prefsEditor.putBoolean("splashflag", false);
                prefsEditor.commit();
                prefsEditor.putBoolean("device_data_flag", false);
                prefsEditor.commit();
            }

            // Cancelling from inside onPostExecute marks the task cancelled, so onBackPressed's
            // isCancelled check skips it afterwards.
            cancel(true);
        }

    }

        @Override
        public void onBackPressed() {
            super.onBackPressed();

            // Stopping the loader and the timer keeps either of them from acting after the
            // activity has finished.
            if(dataTask != null && !dataTask.isCancelled())
            {
                dataTask.cancel(true);
            }

            if(timer != null)
            {
                timer.cancel();
            }

            finish();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bt_splashscreen);

            Runtime.getRuntime().gc();

            // Get the default Shared Preferences
            prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);

            // Get the Shared Preferences Editor instance
            prefsEditor = prefs.edit();

            // Both flags default to true, so a first launch always runs the loader.
            splashFlag = prefs.getBoolean("splashflag", true);

            deviceDataFlag = prefs.getBoolean("device_data_flag", true);

            screenSizeType = getScreenSizeType(SplashActivity.this);

            // loadState is reset to 0 on every launch, before any loader runs.
            BatteryState.loadState = 0;

            prefsEditor.putInt("devicesize_flag", screenSizeType);
            prefsEditor.commit();
            Log.e("tblatflag",""+screenSizeType);
            // Any failure while setting up the privacy link, such as a missing view, is ignored so
            // the splash still proceeds.
            try {
                TextView textView = (TextView) findViewById(R.id.txtPrivacyPolicy);
                textView.setText(Html.fromHtml("<a href=\"http://privacy.example/privacy.html\">Privacy Policy</a>"));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            catch (Exception e)
            {

            }
            // getWidth and getHeight give the default display's size in pixels; they are kept both
            // in BatteryState and in the screenwidth and screenheight preferences.
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            BatteryState.screenWidth = screenWidth;
            BatteryState.screenHeight = screenHeight;
            prefsEditor.putInt("screenwidth", BatteryState.screenWidth);
            prefsEditor.commit();
            prefsEditor.putInt("screenheight", BatteryState.screenHeight);
            prefsEditor.commit();

            Log.e("width", ""+ screenWidth);
            Log.e("height", ""+ screenHeight);

            fadeAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_in_fade_out);
            batteryText = (TextView) findViewById(R.id.txtbattery);
            saverText = (TextView) findViewById(R.id.txtsaver);
            splashIcon = (ImageView) findViewById(R.id.imgsplashicon);
            splashIcon.startAnimation(fadeAnimation);
            // Only size type 4 swaps in the larger icon and text size; the other types keep the
            // layout's values.
            if(screenSizeType==4 ){
                splashIcon.setImageResource(R.drawable.icon_300x300);
                batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.texttripleextralargesize));
                saverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.texttripleextralargesize));
            }

            try {
                java.util.Locale locale1 = java.util.Locale.getDefault();
                Log.e("Language code:- ",locale1.getLanguage());
                // Listed language codes map to themselves and any other falls back to en; for
                // example, nl becomes en. getLanguage returns only the language part, so a Chinese
                // device matches zh and gets zh_CN.
                String language= "en";
                if (locale1.getLanguage().equals("ar")) {
                    language = "ar";
                } else  if (locale1.getLanguage().equals("de")) {
                    language = "de";
                } else  if (locale1.getLanguage().equals("en")) {
                    language = "en";
                }else  if (locale1.getLanguage().equals("es")) {
                    language = "es";
                }else  if (locale1.getLanguage().equals("fr")) {
                    language = "fr";
                }else  if (locale1.getLanguage().equals("he")) {
                    language = "he";
                }else  if (locale1.getLanguage().equals("it")) {
                    language = "it";
                }else  if (locale1.getLanguage().equals("iw")) {
                    language = "iw";
                }else  if (locale1.getLanguage().equals("ja")) {
                    language = "ja";
                }else  if (locale1.getLanguage().equals("ko")) {
                    language = "ko";
                }else  if (locale1.getLanguage().equals("ln")) {
                    language = "ln";
                }else  if (locale1.getLanguage().equals("pt")) {
                    language = "pt";
                }else  if (locale1.getLanguage().equals("ru")) {
                    language = "ru";
                }else  if (locale1.getLanguage().equals("th")) {
                    language = "th";
                }else  if (locale1.getLanguage().equals("zh_CN") || locale1.getLanguage().equals("zh")) {
                    language = "zh_CN";
                }else  if (locale1.getLanguage().equals("zh_TW")) {
                    language = "zh_TW";
                }
                Log.i("Default Locale: ", language);
                // The chosen locale becomes the process default and is applied to the base
                // context's resources, so strings loaded after this use it.
                java.util.Locale locale = new java.util.Locale(language);
                java.util.Locale.setDefault(locale);
                android.content.res.Configuration config = new android.content.res.Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }catch (Exception e){

            }

            // While device_data_flag is still true, no load has stored data, so splashflag is
            // forced back on; splashFlag was already read above, so this write only affects the
            // next launch.
            if (deviceDataFlag)
            {
                prefsEditor.putBoolean("splashflag", true);
                prefsEditor.commit();
            }

            if(splashFlag)
            {
                dataTask = new DeviceDataLoader(this, screenSizeType);
                dataTask.execute("Asyntask Calling taskYear_Wise_Model ");

                // Outside portrait the loader still runs, but no timer is scheduled in either
                // branch.
                if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                {
                    return;
                }

                if (timer != null)
                {
                    timer.cancel();
                }
                timerTask = new SplashTimeoutTask(this);
                timer = new Timer();
                // The task first runs after 5000 ms and then every 100 ms until the timer is
                // cancelled; any earlier timer was cancelled above, so only one runs.
                timer.schedule(timerTask, 5000, 100);

            }
            else
            {
                if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                {
                    return;
                }

                if (timer != null)
                {
                    timer.cancel();
                }

                // The same repeating schedule as the loader path, but starting after 3000 ms,
                // since no data needs loading.
                timerTask = new SplashRedirectTask(this);
                timer = new Timer();
                timer.schedule(timerTask, 3000, 100);
            }

        }

    /**
     * Loads this device's battery figures at once on the calling thread: the defaults for its
     * screen size, then the device table match; commits battery_details.
     */
    public static void loadDeviceData(Context context)
    {
        // The static prefs and editor must be set first, because both loader steps write through
        // them.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        DeviceDataLoader loader = new DeviceDataLoader(context, getScreenSizeType(context));
        // Calling the two callbacks directly never starts the AsyncTask. The XML parse therefore
        // runs on the caller's thread, and onPostExecute still clears both flags and marks this
        // loader cancelled.
        loader.onPostExecute(loader.doInBackground());
    }

    private TimerTask timerTask;

    /**
     * Shared by onCreate and onBackPressed; each new schedule cancels the previous timer first.
     */
    Timer timer;

    @Override
    protected void onDestroy()
    {
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
        try
        {
            // Runs after super.onDestroy to detach the splash root's views; any failure is only
            // printed.
            recycleViews(findViewById(R.id.llspashscreen));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
