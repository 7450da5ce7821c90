package com.quabenex.presentation.scene.challenges.detail.subscription_confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Confirms the subscription to a challenge; the screen form of SubscriptionConfirmationFragment.
 */
public class SubscriptionConfirmationActivity extends ToolbarActivity {

    public static Intent newIntent(Context context, String slug) {
        return new Intent(context, SubscriptionConfirmationActivity.class).putExtra(SubscriptionConfirmationFragment.EXTRA_SLUG, slug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        replaceContentFragment(SubscriptionConfirmationFragment.newInstance(getIntent().getStringExtra(SubscriptionConfirmationFragment.EXTRA_SLUG)));
    }
}
