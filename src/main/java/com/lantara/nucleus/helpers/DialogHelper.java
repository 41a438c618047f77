/*
 * Shows a message in a platform AlertDialog whose single OK button has a null listener, so OK only
 * dismisses it.
 */
package com.lantara.nucleus.helpers;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {

    public static void showSimpleCustomDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
