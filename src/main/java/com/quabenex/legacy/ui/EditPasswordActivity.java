package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.PasswordChangeFragment;

import android.os.Bundle;

public class EditPasswordActivity extends ToolbarActivity {

    private void replaceWithPasswordFragment() {
        PasswordChangeFragment contentFragment = new PasswordChangeFragment();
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
        setContentView(R.layout.activity_password_edit);
        // Same setup order as the other edit screens: layout, immersive mode, fragment host, then
        // toolbar.
        applyImmersiveLayout();
        attachContentFragment();

        // Dynamically set core view items
        initToolbar();
        setTitle(R.string.str_password);
        setDrawerNavigation();

        // Substitute fragment
        replaceWithPasswordFragment();
    }
}
