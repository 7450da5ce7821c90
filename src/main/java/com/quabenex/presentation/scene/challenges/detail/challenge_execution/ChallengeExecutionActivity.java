/*
 * Hosts the challenge step video screen: newIntent stores a step id in the extras, and onCreate
 * inflates the default layout, fixes sensor landscape and immersive mode, then puts a
 * ChallengeExecutionFragment built from those extras into the content area.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class ChallengeExecutionActivity extends ToolbarActivity {

    public static Intent newIntent(Context context, String stepId) {
        Intent intent = new Intent(context, ChallengeExecutionActivity.class);
        // The key is the fragment's own constant, because setupFragment hands the whole extras
        // bundle over unchanged as the fragment's arguments.
        intent.putExtra(ChallengeExecutionFragment.CHALLENGE_STEP_ID_KEY, stepId);
        return intent;
    }

    private void setupFragment() {
        ChallengeExecutionFragment fragment = ChallengeExecutionFragment.newInstance(getIntent().getExtras());
        replaceContentFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.activity_default, false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        applyImmersiveLayout();

        setupFragment();
    }
}
