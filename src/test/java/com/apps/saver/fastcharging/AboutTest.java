/*
 * Robolectric test that clicks AboutUS's preferences directly and checks the intents they start.
 * Contact yields a mailto SENDTO intent wrapped in EXTRA_INTENT. Share first shows a dialog whose
 * text holds the store link, and its positive button sends that same text. Rate opens the market
 * URI for this package.
 */
package com.apps.saver.fastcharging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Calls the preference's click listener directly and returns the next started intent, or null
     * if nothing was started.
     */
    Intent click(AboutUS about, String key) {
        Preference p = about.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void emailShareAndRate() {
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();

        Intent mail = click(about, "contactus").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Share starts nothing until the dialog is confirmed.
        assertNull(click(about, "shareapps"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((EditText) dialog.findViewById(R.id.edtName)).getText().toString();
        assertTrue(text.contains("details?id=" + about.getPackageName()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper, so the intent started by the button click is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=" + about.getPackageName(), click(about, "RateThisapp").getDataString());
    }
}
