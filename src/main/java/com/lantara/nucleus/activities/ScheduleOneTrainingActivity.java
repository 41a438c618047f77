package com.lantara.nucleus.activities;

import com.lantara.nucleus.R;

/**
 * Shows the page for scheduling a single training in a WebView; the title appears once it has
 * loaded.
 */
public class ScheduleOneTrainingActivity extends WebPageActivity {
    public ScheduleOneTrainingActivity() {
        super(R.string.screen_url_schedule_one_training, R.string.screen_title_schedule_one_training);
    }
}
