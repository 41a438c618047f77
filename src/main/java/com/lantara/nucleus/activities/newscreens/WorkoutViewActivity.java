/*
 * Shows the activity_workout_view2 layout and holds no behaviour or state of its own.
 */
package com.lantara.nucleus.activities.newscreens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantara.nucleus.R;

public class WorkoutViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_view2);
    }
}
