package com.quabenex.presentation.scene.onboarding.terms_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.account.ui.TermsFragment;

/**
 * The terms of use, opened from the training setup during onboarding; its content is the
 * TermsFragment (terms type 1, no partner).
 */
public class OnboardingTermsActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, OnboardingTermsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiresLogin = false;
        inflateLayout(R.layout.activity_with_fragment, true);
        setBackArrowNavigation();
        if (savedInstanceState == null) {
            replaceContentFragment(TermsFragment.newInstance(1, null, true));
        }
    }
}
