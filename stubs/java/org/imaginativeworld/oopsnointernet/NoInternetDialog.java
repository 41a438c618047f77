// Replacement for the unserved oopsnointernet library: checks connectivity, calls back and shows a dialog when offline.
package org.imaginativeworld.oopsnointernet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class NoInternetDialog {

    private final Activity activity;
    private final Builder builder;
    private AlertDialog dialog;
    private Boolean lastState;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            check();
        }
    };

    private NoInternetDialog(Builder builder) {
        this.activity = builder.activity;
        this.builder = builder;
        check();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroy();
                }
            });
        }
    }

    private void check() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        if (lastState != null && lastState == connected) {
            return;
        }
        lastState = connected;
        if (builder.connectionCallback != null) {
            builder.connectionCallback.hasActiveConnection(connected);
        }
        if (connected) {
            dismiss();
        } else {
            show();
        }
    }

    private void show() {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        boolean airplane = Settings.Global.getInt(activity.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setCancelable(builder.cancelable);
        if (airplane) {
            b.setTitle(builder.airplaneModeTitle);
            if (builder.showAirplaneModeOffButtons) {
                b.setMessage(join(builder.airplaneModeMessage, builder.pleaseTurnOffText));
                b.setPositiveButton(builder.airplaneModeOffButtonText,
                        (d, w) -> openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            } else {
                b.setMessage(builder.airplaneModeMessage);
            }
        } else {
            b.setTitle(builder.noInternetTitle);
            if (builder.showInternetOnButtons) {
                b.setMessage(join(builder.noInternetMessage, builder.pleaseTurnOnText));
                b.setPositiveButton(builder.wifiOnButtonText,
                        (d, w) -> openSettings(Settings.ACTION_WIFI_SETTINGS));
                b.setNeutralButton(builder.mobileDataOnButtonText,
                        (d, w) -> openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS));
            } else {
                b.setMessage(builder.noInternetMessage);
            }
        }
        dialog = b.show();
    }

    private static String join(String message, String hint) {
        return hint == null ? message : message + "\n\n" + hint;
    }

    private void openSettings(String action) {
        try {
            activity.startActivity(new Intent(action));
        } catch (Exception ignored) {
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void destroy() {
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private ConnectionCallback connectionCallback;
        private boolean cancelable;
        private String noInternetTitle;
        private String noInternetMessage;
        private boolean showInternetOnButtons;
        private String pleaseTurnOnText;
        private String wifiOnButtonText;
        private String mobileDataOnButtonText;
        private String airplaneModeTitle;
        private String airplaneModeMessage;
        private String pleaseTurnOffText;
        private String airplaneModeOffButtonText;
        private boolean showAirplaneModeOffButtons;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setConnectionCallback(ConnectionCallback connectionCallback) {
            this.connectionCallback = connectionCallback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNoInternetConnectionTitle(String title) {
            this.noInternetTitle = title;
            return this;
        }

        public Builder setNoInternetConnectionMessage(String message) {
            this.noInternetMessage = message;
            return this;
        }

        public Builder setShowInternetOnButtons(boolean show) {
            this.showInternetOnButtons = show;
            return this;
        }

        public Builder setPleaseTurnOnText(String text) {
            this.pleaseTurnOnText = text;
            return this;
        }

        public Builder setWifiOnButtonText(String text) {
            this.wifiOnButtonText = text;
            return this;
        }

        public Builder setMobileDataOnButtonText(String text) {
            this.mobileDataOnButtonText = text;
            return this;
        }

        public Builder setOnAirplaneModeTitle(String title) {
            this.airplaneModeTitle = title;
            return this;
        }

        public Builder setOnAirplaneModeMessage(String message) {
            this.airplaneModeMessage = message;
            return this;
        }

        public Builder setPleaseTurnOffText(String text) {
            this.pleaseTurnOffText = text;
            return this;
        }

        public Builder setAirplaneModeOffButtonText(String text) {
            this.airplaneModeOffButtonText = text;
            return this;
        }

        public Builder setShowAirplaneModeOffButtons(boolean show) {
            this.showAirplaneModeOffButtons = show;
            return this;
        }

        public NoInternetDialog build() {
            return new NoInternetDialog(this);
        }
    }
}
