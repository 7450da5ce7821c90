/*
 * Shows the half-completed challenge screen: newIntent stores the challenge id, onCreate inflates
 * the completed-challenge layout, and setupFragment builds a ChallengeHalfCompletedFragment for
 * that id and places it in the content area.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class ChallengeHalfCompletedActivity extends ToolbarActivity {

    public static final String CHALLENGE_ID_KEY = "CHALLENGE_ID";

    private ChallengeHalfCompletedFragment fragment;

    public static Intent newIntent(Context context, String challengeId) {
        Intent intent = new Intent(context, ChallengeHalfCompletedActivity.class);
        intent.putExtra(CHALLENGE_ID_KEY, challengeId);
        return intent;
    }

    private void setupFragment() {
        // Nothing is set up when the inflated layout lacks toolbar_layout.
        if (findViewById(R.id.toolbar_layout) != null) {
            // fragment is kept in a field, so repeated calls on the same activity instance reuse
            // one fragment.
            if (fragment == null) {
                fragment = ChallengeHalfCompletedFragment.newInstance(getIntent().getStringExtra(CHALLENGE_ID_KEY));
            }
            setToolbarAlpha(this, 0);
            replaceContentFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.activity_challenge_completed, false);

        setupFragment();
    }
}
