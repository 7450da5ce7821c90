/*
 * Lists the open-source libraries. It sets the layout and immersive mode, attaches the content
 * area, and builds the toolbar with its title and drawer; only then does it show a new
 * MenuListFragment.
 */
package com.quabenex.legacy.ui;

import android.os.Bundle;

import app.account.ui.MenuListFragment;

import com.quabenex.R;

/**
 * Hosts the open-source library licenses (MenuListFragment).
 */
public class LibrariesActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_libraries_list);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_libraries);
        setDrawerNavigation();

        replaceContentFragment(new MenuListFragment());
    }
}
