package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;

import listener.ScrollChangedListener;

/**
 * Subscription plans screen (SubscriptionPlansFragment). "SOURCE_FROM" 2 is the onboarding flow,
 * "CHALLENGE_ID" names a challenge whose playlist a purchase unlocks.
 */
public class PlansActivity extends InAppPurchaseActivity implements ScrollChangedListener {

    public static Intent newIntent(Context context, int sourceFrom) {
        Intent intent = new Intent(context, PlansActivity.class);
        intent.putExtra("SOURCE_FROM", sourceFrom);
        return intent;
    }

    /**
     * Same screen and extras as newIntent.
     */
    public static Intent newVariantIntent(Context context, int sourceFrom) {
        return newIntent(context, sourceFrom);
    }

    public static Intent newChallengeIntent(Context context, String slug) {
        Intent intent = newIntent(context, 1);
        intent.putExtra("CHALLENGE_ID", slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plans);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_plans);
        setDrawerNavigation();

        if (savedInstanceState == null) {
            replaceContentFragment(SubscriptionPlansFragment.newInstance(getIntent().getExtras()));
        }
    }

    /**
     * The plans layout has no collapsing header, so the list offset changes nothing here.
     */
    @Override
    public void onScrolled(int scrollY) {
    }
}
