/*
 * Hosts the custom-training screen: the launch intent starts it as the root of a fresh task, and
 * onCreate inflates a single-container layout and places one CustomTrainingFragment in it.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class CustomTrainingActivity extends ToolbarActivity {
    CustomTrainingFragment fragment;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CustomTrainingActivity.class);
        // NEW_TASK combined with CLEAR_TASK (added below) clears any activities already in the
        // target task before this one starts, so back does not lead to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Does nothing when the layout has no container view; otherwise reuses the fragment this
     * instance already built, while a recreated activity starts with a null field and builds a new
     * one.
     */
    private void addFragment() {
        if (findViewById(R.id.container) != null) {
            if (fragment == null) {
                fragment = CustomTrainingFragment.newInstance();
            }

            replaceContentFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requiresLogin = false;

        // Inflate the layout
        this.inflateLayout(R.layout.activity_with_fragment, false);

        addFragment();

    }

}
