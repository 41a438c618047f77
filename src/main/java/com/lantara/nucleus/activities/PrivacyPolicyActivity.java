/*
 * Shows the privacy policy page in a WebView behind a loading dialog, under a toolbar whose back
 * arrow closes the screen. onCreate shows the dialog and starts the page load. When the page
 * finishes, the WebViewClient hides the dialog and replaces the loading title with the policy
 * title. A NoInternetDialog is rebuilt on each resume and destroyed on each pause, so a fresh
 * instance exists each time the screen returns to the front.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LoadingDialog;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    ActionBar actionBar;
    private LoadingDialog loadingDialog;
    private NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // initViews must run before setUpToolbar, which uses the toolbar and title view it finds.
        initViews();
        setUpToolbar();
        setListener();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the loading text until onPageFinished replaces it with the policy title.
            mTxtToolBarTitle.setText(R.string.loading);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initNoInternetDialog() {
        NoInternetDialog.Builder noInternetDialogBuilder = new NoInternetDialog.Builder(PrivacyPolicyActivity.this);
        noInternetDialogBuilder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
            }
        });
        // Not cancelable, so the user cannot dismiss the dialog with back or outside taps.
        noInternetDialogBuilder.setCancelable(false);


        noInternetDialogBuilder.setNoInternetConnectionTitle("No Internet");
        noInternetDialogBuilder.setNoInternetConnectionMessage("Check your Internet connection and try again");
        noInternetDialogBuilder.setShowInternetOnButtons(true);
        noInternetDialogBuilder.setPleaseTurnOnText("Please turn on");
        noInternetDialogBuilder.setWifiOnButtonText("Wifi");
        noInternetDialogBuilder.setMobileDataOnButtonText("Mobile data");

        noInternetDialogBuilder.setOnAirplaneModeTitle("No Internet");
        noInternetDialogBuilder.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        noInternetDialogBuilder.setPleaseTurnOffText("Please turn off");
        noInternetDialogBuilder.setAirplaneModeOffButtonText("Airplane mode");
        noInternetDialogBuilder.setShowAirplaneModeOffButtons(true);

        // The reference is kept so that onPause can destroy this instance before onResume builds
        // the next one.
        noInternetDialog = noInternetDialogBuilder.build();
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarFrag);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        WebView mWebPrivacyPolicy = findViewById(R.id.webViewPrivacyPolicy);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(PrivacyPolicyActivity.this);
        // The dialog is shown before loading starts, so it covers the whole load; mWebViewClient
        // hides it again.
        loadingDialog.showDialog();
        mWebPrivacyPolicy.loadUrl("https://fitness-studio.example/policies/privacy-policy");
        mWebPrivacyPolicy.getSettings().setAppCacheEnabled(true);
        mWebPrivacyPolicy.getSettings().setDatabaseEnabled(true);
        mWebPrivacyPolicy.getSettings().setDomStorageEnabled(true);
        mWebPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        mWebPrivacyPolicy.setWebViewClient(new mWebViewClient());
    }

    /**
     * Attached to the WebView in initViews. WebViewClient callbacks run on the main thread, so
     * onPageFinished can update the title view directly.
     */
    private class mWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingDialog.hideDialog();
            mTxtToolBarTitle.setText(R.string.title_privacy_policy);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (noInternetDialog != null) {
            // Destroying the dialog on each pause pairs with the rebuild in onResume, so no dialog
            // outlives the visible screen.
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNoInternetDialog();
    }

    private void setListener() {

    }
}
