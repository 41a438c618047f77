/*
 * Inflates activity_goals, makes its toolbar the action bar with the title shown in a separate
 * TextView, and adds a GoalsFragment to goalsContainer on a fresh start.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.fragments.GoalsFragment;

/**
 * Hosts GoalsFragment under a toolbar with a back arrow.
 */
public class GoalsActivity extends AppCompatActivity {
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goals);
        mToolBar = findViewById(R.id.toolbarGoals);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        setUpToolbar();
        // After a recreation the fragment manager restores the earlier GoalsFragment, so replacing
        // here again would throw the restored one away for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.goalsContainer, new GoalsFragment())
                    .commit();
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.screen_title_goals);
            // The built-in title is turned off so only the toolbarTitle TextView shows text;
            // without an action bar the title text is never set.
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
