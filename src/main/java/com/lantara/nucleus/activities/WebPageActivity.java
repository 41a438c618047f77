/*
 * Subclasses supply a URL string resource and a title string resource through the constructor.
 * onCreate loads the URL with JavaScript and DOM storage on, showing a loading dialog and the
 * loading title. The WebViewClient's onPageFinished then hides the dialog and sets the real title.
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

/**
 * Shows one of the app's web pages in a WebView, in PrivacyPolicyActivity's style; the title appears
 * once the page has loaded.
 */
public abstract class WebPageActivity extends AppCompatActivity {
    /**
     * String resource ids, resolved only when used: the URL in initViews, the title in
     * onPageFinished.
     */
    private final int urlRes;
    private final int titleRes;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    ActionBar actionBar;
    private LoadingDialog loadingDialog;

    protected WebPageActivity(int urlRes, int titleRes) {
        this.urlRes = urlRes;
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        // initViews must come first: setUpToolbar uses mToolBar and mTxtToolBarTitle, which
        // initViews assigns.
        initViews();
        setUpToolbar();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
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

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarWebPage);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        WebView mWebPage = findViewById(R.id.webViewPage);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
        mWebPage.getSettings().setDomStorageEnabled(true);
        mWebPage.getSettings().setJavaScriptEnabled(true);
        // A custom client is what delivers onPageFinished; it also keeps link navigation inside
        // this WebView.
        mWebPage.setWebViewClient(new mWebViewClient());
        mWebPage.loadUrl(getString(urlRes));
    }

    private class mWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every page this view finishes, including later navigation inside it, each
            // time setting the same title.
            super.onPageFinished(view, url);
            loadingDialog.hideDialog();
            mTxtToolBarTitle.setText(titleRes);
        }
    }
}
