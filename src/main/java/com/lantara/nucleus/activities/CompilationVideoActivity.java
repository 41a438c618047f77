/*
 * Displays the compilation video layout under a toolbar whose own text view shows the screen title
 * and whose navigation icon closes the activity. initViews must run before setUpToolbar, which
 * uses the toolbar and title view it finds.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;

public class CompilationVideoActivity extends AppCompatActivity {
    //Views
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private Button btnShareWorkoutVideo;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compilation_video);

        initViews();
        setUpToolbar();
        setListeners();
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarCompilationVideo);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        btnShareWorkoutVideo = findViewById(R.id.btnShareWorkoutVideo);

        // The title view is made visible here, but its text is set in setUpToolbar.
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title text is set only when an action bar exists, which the setSupportActionBar
            // call just above provides.
            mTxtToolBarTitle.setText(R.string.txt_title_compilation_video);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen and returns to the activity that started it.
                finish();
            }
        });
    }

    private void setListeners() {

    }

}
