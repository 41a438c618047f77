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
 * Shows the about-us page in a WebView; the title appears once the page has loaded.
 */
public class AboutUsActivity extends AppCompatActivity {
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    ActionBar actionBar;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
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
        loadingDialog = new LoadingDialog(AboutUsActivity.this);
        loadingDialog.showDialog();
        mWebPage.getSettings().setDomStorageEnabled(true);
        mWebPage.getSettings().setJavaScriptEnabled(true);
        mWebPage.setWebViewClient(new mWebViewClient());
        mWebPage.loadUrl(getString(R.string.screen_url_about_us));
    }

    private class mWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingDialog.hideDialog();
            mTxtToolBarTitle.setText(R.string.screen_title_about_us);
        }
    }
}
