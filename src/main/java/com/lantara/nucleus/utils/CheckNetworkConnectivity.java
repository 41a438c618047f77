/*
 * Lets a screen check whether a Wi-Fi or mobile network is connected. When none is, it can show a
 * blocking dialog that opens Wi-Fi settings or closes the app's activities.
 */
package com.lantara.nucleus.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class CheckNetworkConnectivity {
    private Context mContext;

    /**
     * Returns true if any network whose type name is WIFI or MOBILE, compared case-insensitively,
     * is connected. Other types never count, and an empty list yields false.
     */
    public boolean isNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    wifiAvailable = true;
                }
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    mobileAvailable = true;
                }
            }
        }
        return wifiAvailable || mobileAvailable;
    }

    /**
     * context must be an Activity because Quit casts it. The dialog cannot be cancelled by back
     * press or an outside touch, so the user has to pick a button.
     */
    public void showDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Really Exit?")
                .setMessage("Connect to wifi or quit")
                .setCancelable(false)
                .setPositiveButton("Connect to WIFI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog closes after the click, and nothing here checks the
                        // connection again on return.
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                })
                .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((Activity) context).finishAffinity();
                    }
                })
                .show();
    }
}
