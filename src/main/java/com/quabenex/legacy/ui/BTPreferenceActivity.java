package com.quabenex.legacy.ui;

import android.os.Bundle;

import app.account.ui.SettingsFragment;

import com.quabenex.R;

/**
 * Settings screen host. It is an InAppPurchaseActivity because SettingsFragment casts its host to
 * one to restore purchases.
 */
public class BTPreferenceActivity extends InAppPurchaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferences);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_settings);
        setDrawerNavigation();

        replaceContentFragment(SettingsFragment.newInstance());
    }
}
