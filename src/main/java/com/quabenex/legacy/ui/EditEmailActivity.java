package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.EmailChangeFragment;

import android.os.Bundle;

public class EditEmailActivity extends ToolbarActivity {

    private void replaceWithEmailFragment() {
        EmailChangeFragment contentFragment = new EmailChangeFragment();
        this.replaceContentFragment(contentFragment);
    }

    /**
     * Called when the activity is starting
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout XML sets main content view
        setContentView(R.layout.activity_email_edit);
        // Called after setContentView and before the fragment is attached, in the same order as
        // the other edit screens.
        applyImmersiveLayout();
        attachContentFragment();

        // Dynamically set core view items
        initToolbar();
        setTitle(R.string.str_email);
        setDrawerNavigation();

        // Substitute fragment
        replaceWithEmailFragment();
    }
}
