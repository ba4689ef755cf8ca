/*
 * Boots the app under Robolectric on a 360x640 dp hdpi screen and seeds the system settings and a
 * sticky battery broadcast that its screens read. It then launches the manifest's launcher
 * activity the way the platform would and polls it until it starts another activity. That activity
 * is built from the very intent it was sent, every shown text in its view tree is printed, and a
 * PNG is saved for both screens. The seeding must come first, since both screens are created
 * afterwards and read it during setup.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): Robolectric hosts the app and starts it from its launcher as
 * the platform would, prints the main screen's visible texts and writes a PNG of each screen
 * it shows under target/screens/. Not part of the test suite (its name has no "Test").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // settings every device has
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // Level 57 over scale 100 reads as 57 percent to code that divides the two.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 301).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Being sticky, the intent is kept after sending, so a receiver registered later, or a
        // registerReceiver call with a null receiver, still gets it.
        app.sendStickyBroadcast(battery);

        // Resolves the MAIN/LAUNCHER activity from the manifest; there is none when this is null,
        // which the assertion turns into a clear failure.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        screenshot(splash, "1-splash");

        // the splash hands over on its own timer
        Intent next = null;
        // Up to 100 rounds of 100 ms, about 10 s in all. Each round lets real time pass and
        // advances the paused main looper by the same 100 ms, so a timer counted in either clock
        // fires. getNextStartedActivity removes the intent it returns, so the loop ends on the
        // first hand-over.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen did not hand over", next);
        Class<? extends Activity> mainClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Built from the splash's own intent so its extras arrive; the splash is not finished
        // here.
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + mainClass.getSimpleName() + ": visible texts ==");
        printTexts(main.getWindow().getDecorView());
        screenshot(main, "2-main");
    }

    /**
     * Walks the tree depth-first in child order. isShown is false when the view or any ancestor is
     * not VISIBLE, so a hidden container cuts off its whole subtree, and empty texts print
     * nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the decor view at the display size itself; with hdpi's density of
        // 1.5, 360x640 dp gives 540x960 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing fills real pixels only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory, and a file left from an earlier run is
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
