package com.apps.saver.fastcharging;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScratchTest {
    @Test
    public void t() throws Exception {
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        Preference p = about.findPreference("contactus");
        System.out.println("LISTENER " + p.getOnPreferenceClickListener());
        Intent emailIntent = new Intent("android.intent.action.SENDTO", android.net.Uri.fromParts("mailto", "info@company.example", null));
        try { about.startActivity(Intent.createChooser(emailIntent, "Send email...")); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("NEXT " + shadowOf(about).getNextStartedActivity());
        System.out.println("CANWRITE " + android.provider.Settings.System.canWrite(about));
    }
}
