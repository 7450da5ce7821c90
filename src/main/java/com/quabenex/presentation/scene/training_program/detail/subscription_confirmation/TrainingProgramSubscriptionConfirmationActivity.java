/*
 * Hosts the subscription confirmation fragment in a toolbar activity. createIntent stores the
 * program id as an extra under the fragment's own key. onCreate inflates the layout and then
 * passes that extra to a new fragment placed in the content container.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class TrainingProgramSubscriptionConfirmationActivity extends ToolbarActivity {

    private TrainingProgramSubscriptionConfirmationFragment fragment;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, TrainingProgramSubscriptionConfirmationActivity.class);
        intent.putExtra(TrainingProgramSubscriptionConfirmationFragment.EXTRA_TRAINING_PROGRAM_ID, id);
        return intent;
    }

    private void initFragment() {
        // If the inflated layout has no content container, no fragment is created or shown.
        if (findViewById(R.id.contentFragment) != null) {
            // A fragment already held by this activity instance is reused instead of being created
            // again.
            if (fragment == null) {
                fragment = TrainingProgramSubscriptionConfirmationFragment.newInstance(getIntent().getStringExtra(TrainingProgramSubscriptionConfirmationFragment.EXTRA_TRAINING_PROGRAM_ID));
            }
            setToolbarAlpha(this,0);
            replaceContentFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation comes first because initFragment looks up the container view that this layout
        // provides.
        inflateLayout(R.layout.activity_subscription_confirmation,false);
        initFragment();
    }

}
