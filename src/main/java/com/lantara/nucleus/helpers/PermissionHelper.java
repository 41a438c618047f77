/*
 * Checks and requests single runtime permissions on behalf of one activity. The answer goes to
 * that activity's onRequestPermissionsResult under PERMISSION_REQUEST_CODE; nothing here reads it.
 */
package com.lantara.nucleus.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Both request paths use this one code, so the result handler can't tell which call asked.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isPermissionGranted(String permission) {
        // True only for PERMISSION_GRANTED; a denied or never-asked permission gives false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission; when the system says a rationale should be shown, the message is
     * shown first and OK asks.
     */
    public void requestPermission(final String permission, String rationaleMessage) {
        // The system returns true after the user has already denied this permission once. The
        // rationale message then comes first, and dismissing the dialog without OK means no
        // request is made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleMessage)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            // A first request, or a case where the system says no rationale is needed, asks
            // directly.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }
}
