package com.quabenex.legacy.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenex.legacy.infrastructure.LocaleHelper;

/**
 * Base of the program's activities: each one runs in the language the user chose, not only the
 * system's.
 */
public abstract class BaseLocalizationActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.createLocalizedContext(newBase));
    }
}
