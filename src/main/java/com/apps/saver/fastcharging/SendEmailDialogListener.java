package com.apps.saver.fastcharging;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * Send button of the share dialog; shares the edited text through a chooser.
 */
class SendEmailDialogListener implements DialogInterface.OnClickListener {
    final ShareAppPreferenceClickListener dialog;
    final EditText input;

    SendEmailDialogListener(ShareAppPreferenceClickListener dialog2, EditText input2) {
        dialog = dialog2;
        input = input2;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Whatever text the user left in the field is sent, even if it was cleared.
        String str = input.getText().toString();
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("text/plain");
        emailIntent.putExtra("android.intent.extra.EMAIL", "");
        emailIntent.setFlags(268435456);
        // this.dialog refers to the field, since the parameter named dialog shadows it.
        emailIntent.putExtra("android.intent.extra.SUBJECT", " " + this.dialog.aboutUs.getString(R.string.app_name) + " " + this.dialog.aboutUs.getString(R.string.Share_Andoird) + this.dialog.aboutUs.getString(R.string.Share_Application));
        emailIntent.putExtra("android.intent.extra.TEXT", str);
        // When no app can handle the share, the error is ignored and nothing happens.
        try {
            this.dialog.aboutUs.startActivity(Intent.createChooser(emailIntent, "Send Message..."));
        } catch (ActivityNotFoundException e) {
        }
    }
}
