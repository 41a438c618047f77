/*
 * Opens a link passed by the caller in a WebView, under a toolbar titled as a promo video whose
 * back arrow closes the screen.
 */
package com.lantara.nucleus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;

public class PromoOtherVideosActivity extends AppCompatActivity {

    private TextView mTxtToolBarTitle;
    private ActionBar actionBar;
    private WebView mWebview;
    private Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_other_videos);
        // initView must run first, because setUpToolbar and getBundleData both use the views it
        // finds.
        initView();
        setUpToolbar();
        getBundleData();
    }

    void initView() {

        mWebview = findViewById(R.id.mWebview);
        mToolBar = findViewById(R.id.toolbarOtherActivity);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
    }

    void getBundleData() {
        Intent intentVideoUrl = getIntent();
        // The URL is whatever the caller put in the "link" extra, and it is loaded as is.
        String promoVideoUrl = intentVideoUrl.getStringExtra("link");
        mWebview.loadUrl(promoVideoUrl);
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.title_promo_video);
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
}
