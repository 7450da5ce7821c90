/*
 * Hosts a ParqFragment in a toolbar activity and lets an optional back-press handler consume the
 * back button first.
 */
package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;
import navigation.FragmentMembersInjector;

public class ParqActivity extends ToolbarActivity {
    private FragmentMembersInjector backPressHandler;

    private void showParqFragment() {
        replaceContentFragment(new ParqFragment());
    }

    /**
     * When a handler is set and its onBackPressed returns true, the press stops there. When it
     * returns false, or when no handler is set, the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (backPressHandler != null) {
            if (!backPressHandler.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parq);
        setTitle(R.string.parq_title);
        applyImmersiveLayout();
        showParqFragment();
    }
}
