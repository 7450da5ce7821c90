package com.quabenex.ui;

import android.os.Bundle;

/**
 * Shows the workout load advice: hosts WorkoutLoadInfoFragment, whose close button finishes it.
 */
public class WorkoutLoadInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new WorkoutLoadInfoFragment())
                    .commit();
        }
    }
}
