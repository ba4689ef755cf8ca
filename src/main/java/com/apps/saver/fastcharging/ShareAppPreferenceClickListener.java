/*
 * Shows a share dialog whose text field is prefilled with a message carrying the share URL. Send
 * hands the edited text to SendEmailDialogListener and Cancel goes to DialogCancelListener, and
 * both are given this listener. The one-argument constructor takes both the activity and shareUrl
 * from an AboutUS screen.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

class ShareAppPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final Activity activity;
    final String shareUrl;

    ShareAppPreferenceClickListener(AboutUS aboutUs) {
        this(aboutUs, aboutUs.shareUrl);
    }

    // Also used by the main screen's share button, with its own activity.
    ShareAppPreferenceClickListener(Activity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    public boolean onPreferenceClick(Preference arg0) {
        View view = LayoutInflater.from(activity).inflate(R.layout.edit, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(activity.getString(R.string.app_name));
        alertDialogBuilder.setView(view);
        EditText input = (EditText) view.findViewById(R.id.edtName);
        // The body joins the top string, the app name, the middle string, the URL and the bottom
        // string, one space between each.
        input.setText(activity.getString(R.string.Share_App_Body_top) + " " + activity.getString(R.string.app_name) + " " + activity.getString(R.string.Share_App_Body_middle) + " " + shareUrl + " " + activity.getString(R.string.Share_App_Body_bottom));
        // setCancelable(false) stops back or an outside tap from closing the dialog, so only the
        // two buttons do.
        alertDialogBuilder.setCancelable(false).setPositiveButton(activity.getString(R.string.Send), new SendEmailDialogListener(this, input)).setNegativeButton(activity.getString(R.string.Cancel), new DialogCancelListener(this));
        alertDialogBuilder.create().show();
        // False leaves the preference click unconsumed.
        return false;
    }
}
