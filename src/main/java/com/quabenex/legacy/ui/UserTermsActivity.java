package com.quabenex.legacy.ui;

import android.os.Bundle;

import app.account.ui.TermsFragment;

import com.quabenex.R;

/**
 * Hosts a terms document: "termType" (as TermsRepository.fetchTerms reads it: 1 terms of use,
 * 2 terms of responsibility, 3 free class, 4 methodology), "termPartner" and "fromOnboarding" are
 * handed to TermsFragment.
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
