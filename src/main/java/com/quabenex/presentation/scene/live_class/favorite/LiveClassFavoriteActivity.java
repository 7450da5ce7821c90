/*
 * Hosts the favorite live classes screen: onCreate inflates a toolbar layout with a rounded
 * content area, styles and titles the toolbar, then places a LiveClassFavoriteFragment in the
 * content container. createIntent gives callers the Intent that opens it.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class LiveClassFavoriteActivity extends ToolbarActivity {

    private LiveClassFavoriteFragment fragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, LiveClassFavoriteActivity.class);
    }

    /**
     * The fragment is added only when the layout has a view with id content, and the same instance
     * is reused on later calls.
     */
    private void setupFragment() {
        if (findViewById(R.id.content) != null) {
            if (fragment == null) fragment = new LiveClassFavoriteFragment();
            replaceContentFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_view_toolbar_rounded_content, true);

        applyImmersiveLayout();

        initToolbar();
        setToolbarStyle(true, true);
        setTitle(getString(R.string.favorite_live_classes));
        setDrawerNavigation();
        setCloseNavigation();

        // Runs last, so the layout holding the content container is already inflated.
        setupFragment();
    }
}
