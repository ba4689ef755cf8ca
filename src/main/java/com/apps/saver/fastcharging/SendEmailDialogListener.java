/*
 * Send button of the share dialog: builds a plain-text ACTION_SEND intent and offers it through a
 * chooser. The message body is whatever the dialog's text field holds at the moment of the click.
 */
package com.apps.saver.fastcharging;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class SendEmailDialogListener implements DialogInterface.OnClickListener {
    final ShareAppPreferenceClickListener shareListener;
    final EditText input;

    SendEmailDialogListener(ShareAppPreferenceClickListener shareListener, EditText input) {
        this.shareListener = shareListener;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int id) {
        // The text is read now, not when the dialog was built, so the user's edits are what gets
        // sent.
        String text = input.getText().toString();
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("text/plain");
        emailIntent.putExtra("android.intent.extra.EMAIL", "");
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // shareListener is the share entry whose dialog this button belongs to.
        emailIntent.putExtra("android.intent.extra.SUBJECT", " " + this.shareListener.activity.getString(R.string.app_name) + " " + this.shareListener.activity.getString(R.string.Share_Andoird) + this.shareListener.activity.getString(R.string.Share_Application));
        emailIntent.putExtra("android.intent.extra.TEXT", text);
        // If nothing can handle the chooser, the exception is ignored and the dialog simply
        // closes.
        try {
            this.shareListener.activity.startActivity(Intent.createChooser(emailIntent, "Send Message..."));
        } catch (ActivityNotFoundException e) {
        }
    }
}
