/*
 * Shows the favorite classes. The layout is set and the content fragment attached before the
 * toolbar is built; then the screen is titled, given the drawer and filled with a new
 * FavoritesFragment.
 */
package com.quabenex.legacy.ui;

import android.os.Bundle;

import app.account.ui.FavoritesFragment;

import com.quabenex.R;

/**
 * Hosts the favorite classes.
 */
public class FavoritesActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_favorites);
        setDrawerNavigation();

        replaceContentFragment(new FavoritesFragment());
    }
}
