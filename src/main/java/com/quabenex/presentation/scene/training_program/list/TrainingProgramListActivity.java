/*
 * Hosts the training program list screen: onCreate sets up the layout, toolbar, title and drawer,
 * then places a TrainingProgramListFragment into the content container.
 */
package com.quabenex.presentation.scene.training_program.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class TrainingProgramListActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, TrainingProgramListActivity.class);
    }

    private TrainingProgramListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_training_program_list, true);
        applyImmersiveLayout();

        attachContentFragment();

        initToolbar();
        setToolbarStyle(true, true);
        setTitle(R.string.training_programs_title);
        setDrawerNavigation();

        // Runs last, after the activity layout has been inflated, because attachFragment looks up
        // the fragmentContent container in it.
        attachFragment();

    }

    private void attachFragment() {
        // Without the container nothing is attached; an existing fragment is reused rather than
        // created again.
        if (findViewById(R.id.fragmentContent) != null) {
            if (fragment == null) {
                fragment = new TrainingProgramListFragment();
            }
            replaceContentFragment(fragment);
        }
    }
}
