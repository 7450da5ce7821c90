package com.quabenex.legacy.ui;

import android.os.Bundle;

import app.account.ui.TermsFragment;

import com.quabenex.R;

/**
 * Hosts a terms document: "termType" (1 subscription, 2 privacy, 3 free class, 4 terms of use),
 * "termPartner" and "fromOnboarding" are handed to TermsFragment.
 */
public class UserTermsActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_terms);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();

        replaceContentFragment(TermsFragment.newInstance(
                getIntent().getIntExtra("termType", 1),
                getIntent().getStringExtra("termPartner"),
                getIntent().getBooleanExtra("fromOnboarding", false)));
    }
}
