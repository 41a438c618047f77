/*
 * Shows the social sign-up layout and nothing more; it holds no state and handles no input.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantara.nucleus.R;

public class SignUpSocialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_social);

    }

}
