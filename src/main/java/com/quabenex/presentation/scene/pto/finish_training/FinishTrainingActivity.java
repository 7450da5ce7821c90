/*
 * Inflates the toolbar layout, attaches the content container and puts a new
 * FinishTrainingFragment into it.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Hosts FinishTrainingFragment when the finish screen is not shown as a dialog.
 */
public class FinishTrainingActivity extends ToolbarActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, FinishTrainingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, false);
        attachContentFragment();
        // Unlike the onboarding terms screen, there is no savedInstanceState check here, so a
        // recreated activity also gets a new fragment.
        replaceContentFragment(FinishTrainingFragment.newInstance());
    }
}
