/*
 * Lets the user choose between two languages. The choice is stored as the integer "lang" in the
 * "login" preferences with values 1 and 2, and a check image marks the chosen row.
 * getAlreadySaveLan loads the saved value at start, row taps change only the in-memory choice and
 * the checks, and Save writes the choice and restarts at HomeActivity.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantara.nucleus.R;
import com.google.android.material.button.MaterialButton;

public class ChangeLangugaeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mImgEngliah, mImgBack, mImgSpanish;
    private MaterialButton save;
    private LinearLayout mllEng, mllSpan;
    /**
     * Always 1 or 2 once getAlreadySaveLan has run, so saveLan never unboxes null.
     */
    private Integer lanuageId;
    public SharedPreferences sharedPreferencesLogin;
    public SharedPreferences.Editor prefsEditorLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_langugae);

        initView();
        getAlreadySaveLan();
    }

    void initView() {
        mImgEngliah = findViewById(R.id.mImgCheck);
        mImgSpanish = findViewById(R.id.mImgCheckSpanish);
        mImgBack = findViewById(R.id.mImgBack);
        save = findViewById(R.id.btnSave);
        mllEng = findViewById(R.id.mllEng);
        mllSpan = findViewById(R.id.mllSpanish);
        mllEng.setOnClickListener(this);
        mllSpan.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    void getAlreadySaveLan() {
        sharedPreferencesLogin = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        // A missing key gives 0, which the else branch treats like 1, as it does any value other
        // than 1 or 2.
        Integer lang = sharedPreferencesLogin.getInt("lang", 0);
        if (lang == 1) {
            lanuageId = 1;
            mImgSpanish.setVisibility(View.GONE);
            mImgEngliah.setVisibility(View.VISIBLE);
        } else if (lang == 2) {
            lanuageId = 2;
            mImgSpanish.setVisibility(View.VISIBLE);
            mImgEngliah.setVisibility(View.GONE);
        } else {
            lanuageId = 1;
            mImgSpanish.setVisibility(View.GONE);
            mImgEngliah.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImgBack:
                // Leaves without saving, so any row taps made on this screen are discarded.
                onBackPressed();
                break;
            case R.id.mllEng:
                lanuageId = 1;
                mImgSpanish.setVisibility(View.GONE);
                mImgEngliah.setVisibility(View.VISIBLE);
                break;
            case R.id.mllSpanish:
                lanuageId = 2;
                mImgSpanish.setVisibility(View.VISIBLE);
                mImgEngliah.setVisibility(View.GONE);
                break;
            case R.id.btnSave:
                saveLan();
                break;
        }
    }

    void saveLan() {
        sharedPreferencesLogin = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditorLogin = sharedPreferencesLogin.edit();
        prefsEditorLogin.putInt("lang", lanuageId);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the new HomeActivity reads the new value.
        prefsEditorLogin.apply();
        startActivity(new Intent(this, HomeActivity.class));
        // Finishes this activity and the ones below it in the task that share its affinity, so
        // pressing back from HomeActivity does not return to them.
        finishAffinity();
    }
}
