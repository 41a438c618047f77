package com.lantara.nucleus.activities;

import com.lantara.nucleus.R;

/**
 * Shows the about-us page in a WebView; the title appears once the page has loaded.
 */
public class AboutUsActivity extends WebPageActivity {
    public AboutUsActivity() {
        super(R.string.screen_url_about_us, R.string.screen_title_about_us);
    }
}
