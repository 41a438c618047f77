/*
 * Builds a no-internet dialog from the oopsnointernet library for a given activity, with every
 * title, message and button label taken from string resources. When the library reports an active
 * connection, the caller's OnClickInternet callback runs. The built dialog is kept in a field.
 */
package com.lantara.nucleus.activities;

import android.app.Activity;

import com.lantara.nucleus.R;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

public class NoInternetDialogClass {

    /**
     * Callback for when connectivity comes back; it takes no arguments.
     */
    interface OnClickInternet{
        void onClickData( );
    }

    private NoInternetDialog noInternetDialog;


    void showDialog(Activity activity, OnClickInternet onClickInternet) {
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(activity);
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                // Only a restored connection fires the callback; a report of no connection leaves
                // it untouched.
                if (hasActiveConnection) {
                    onClickInternet.onClickData( );
                }
            }
        });
        // Not cancelable, so back press or an outside touch does not dismiss it.
        builder.setCancelable(false);
        builder.setNoInternetConnectionTitle(activity.getString(R.string.no_internet));
        builder.setNoInternetConnectionMessage(activity.getString(R.string.check_your_internet_connection));
        // Enables the Wi-Fi and mobile data switch buttons for the no-connection case; the
        // airplane mode off button is enabled further down.
        builder.setShowInternetOnButtons(true);
        builder.setPleaseTurnOnText(activity.getString(R.string.please_turn_on));
        builder.setWifiOnButtonText(activity.getString(R.string.wifi));
        builder.setMobileDataOnButtonText(activity.getString(R.string.mobile_data));

        builder.setOnAirplaneModeTitle(activity.getString(R.string.no_internet));
        builder.setOnAirplaneModeMessage(activity.getString(R.string.default_airplane_mode_message));
        builder.setPleaseTurnOffText(activity.getString(R.string.please_turn_off));
        builder.setAirplaneModeOffButtonText(activity.getString(R.string.airplan_mode));
        builder.setShowAirplaneModeOffButtons(true);

        noInternetDialog =builder.build();
    }

}
