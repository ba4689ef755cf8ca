/*
 * Closes the share dialog when its Cancel button is pressed.
 */
package com.apps.saver.fastcharging;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ShareAppPreferenceClickListener dialog;

    DialogCancelListener(ShareAppPreferenceClickListener dialog2) {
        dialog = dialog2;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Cancelling dismisses the dialog that reported the click.
        dialog.cancel();
    }
}
