package com.quabenex.legacy.ui;

import androidx.fragment.app.Fragment;

/**
 * A toolbar screen whose action bar shows the activity title and an up button, with its one
 * fragment in the layout's content container.
 */
public abstract class BaseActivity extends ToolbarActivity {

    protected void setupActionBar() {
        if (toolbar == null) {
            initToolbar();
        }
        actionBar = getSupportActionBar();
    }

    protected void configureHomeButton(boolean showHomeAsUp, boolean homeEnabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            actionBar.setHomeButtonEnabled(homeEnabled);
        }
    }

    /**
     * Shows the current activity title in the action bar.
     */
    protected void refreshToolbar() {
        if (actionBar != null) {
            actionBar.setTitle(getTitle());
        }
    }

    protected void displayFragment(Fragment fragment) {
        replaceContentFragment(fragment);
    }
}
