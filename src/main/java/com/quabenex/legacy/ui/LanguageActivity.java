/*
 * Screen for choosing the app's language. It lays out the content, toolbar, title and drawer in
 * that order, then places a new LanguageSettingsFragment in the content container.
 */
package com.quabenex.legacy.ui;

import android.os.Bundle;

import app.account.ui.LanguageSettingsFragment;

import com.quabenex.R;

/**
 * Hosts the language setting.
 */
public class LanguageActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_language);
        setDrawerNavigation();

        replaceContentFragment(new LanguageSettingsFragment());
    }
}
