package com.fendatra.airworld.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message to the user in a dialog with an OK button.
 */
public class Alerts {

    public static void show(Context context, String message) {
        // The OK button needs no listener; tapping it just closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
