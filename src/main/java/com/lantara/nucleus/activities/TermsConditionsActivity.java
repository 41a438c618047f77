package com.lantara.nucleus.activities;

import com.lantara.nucleus.R;

/**
 * Shows the terms and conditions page in a WebView; the title appears once the page has loaded.
 */
public class TermsConditionsActivity extends WebPageActivity {
    public TermsConditionsActivity() {
        super(R.string.screen_url_terms_conditions, R.string.screen_title_terms_conditions);
    }
}
