/*
 * Shows the activity_view_user layout and does nothing more, with no data loading, toolbar setup
 * or listeners.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantara.nucleus.R;

public class ViewUserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_user);
    }
}
