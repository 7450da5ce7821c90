/*
 * Hosts SubscriptionConfirmationFragment as a full page for the slug in its intent; the fragment's
 * proceed button finishes this activity when the fragment is not shown as a dialog.
 */
package com.quabenex.presentation.scene.challenges.detail.subscription_confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/** The challenge subscription confirmation as a page (phones); tablets show the fragment as a dialog. */
public class SubscriptionConfirmationActivity extends ToolbarActivity {

    public static Intent newIntent(Context context, String slug) {
        Intent intent = new Intent(context, SubscriptionConfirmationActivity.class);
        // The fragment's own key is used, so the activity reads the slug back under the same name
        // the fragment defines.
        intent.putExtra(SubscriptionConfirmationFragment.EXTRA_CHALLENGE_SLUG, slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_challenge_subscription_confirmation, false);
        // On recreation the fragment manager restores the fragment with its arguments, so a new
        // one is only added the first time.
        if (savedInstanceState == null) {
            replaceContentFragment(SubscriptionConfirmationFragment.newInstance(
                    getIntent().getStringExtra(SubscriptionConfirmationFragment.EXTRA_CHALLENGE_SLUG)));
        }
    }
}
