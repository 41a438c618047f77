package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base screen: applies the language stored by ChangeLangugaeActivity ("lang" in the "login"
 * prefs: 1 English, 2 Spanish) to its resources.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        int lang = base.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("lang", 0);
        if (lang == 1 || lang == 2) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.setLocale(new Locale(lang == 2 ? "es" : "en"));
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }
}
