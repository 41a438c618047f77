package com.lantara.nucleus.activities;

import com.lantara.nucleus.R;

/**
 * Shows the Instagram workouts page in a WebView; the title appears once the page has loaded.
 */
public class InstagramActivity extends WebPageActivity {
    public InstagramActivity() {
        super(R.string.screen_url_instagram, R.string.screen_title_instagram);
    }
}
