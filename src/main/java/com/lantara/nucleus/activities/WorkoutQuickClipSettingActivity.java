/*
 * Shows one quick-clip workout, received as the "quick_clips" extra, with its name as the toolbar
 * title and a start button. Pressing the button passes the same object on to DemoGifPlayActivity
 * as the "workout_setting" extra. initViews must run before setUpToolbar because the toolbar title
 * is read from the model that initViews loads.
 */
package com.lantara.nucleus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.workout.Workouts;

public class WorkoutQuickClipSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar  mToolBar;
    private Button   mBtnStartWorkoutQuickClipVideo;
    private TextView mTxtToolBarTitle;
    private TextView mTxtLevelStatus;

    /**
     * Set only from the launching intent in initViews; stays null when the intent has no
     * "quick_clips" extra, and setUpToolbar reads it straight away.
     */
    private Workouts.Data.Quickclipworkout quickclipworkoutModels;
    ActionBar actionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workout_quick_clip_setting);

        // The order matters: initViews finds the views and loads the model that setUpToolbar and
        // the click listener both use.
        initViews();
        setUpToolbar();
        setListeners();

    }

    private void setListeners() {
        mBtnStartWorkoutQuickClipVideo.setOnClickListener(this);
    }

    private void initViews() {

        mToolBar                       = findViewById(R.id.toolbarWorkoutQuickClipSettingActivity);
        mTxtToolBarTitle               = findViewById(R.id.toolbarTitle);
        mBtnStartWorkoutQuickClipVideo = findViewById(R.id.btnStartWorkoutQuickClipVideo);
        mTxtLevelStatus                = findViewById(R.id.txtLevelStatus);

        mTxtToolBarTitle.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {

            // The cast needs the extra to be a Workouts.Data.Quickclipworkout; another
            // Serializable type under this key throws ClassCastException here.
            quickclipworkoutModels = (Workouts.Data.Quickclipworkout) intent.getSerializableExtra("quick_clips");

        }
    }

    private void setUpToolbar() {

        setSupportActionBar(mToolBar);
        // The toolbar title comes from the custom TextView, so the action bar's own title is
        // switched off below.
        mTxtToolBarTitle.setText(quickclipworkoutModels.getName());
        actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The up arrow only finishes this screen and returns to whatever launched it.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WorkoutQuickClipSettingActivity.this.finish();
            }

        });

    }

    /**
     * This is the only click listener the class registers, on the start button, so the view is not
     * checked.
     */
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(WorkoutQuickClipSettingActivity.this, DemoGifPlayActivity.class);
        intent.putExtra("workout_setting", quickclipworkoutModels);
        startActivity(intent);

    }

}
