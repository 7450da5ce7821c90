/*
 * Profile-editing screen: onCreate inflates the layout, applies the immersive layout, attaches the
 * content container, then sets up the toolbar, title and drawer through ToolbarActivity helpers
 * before swapping in an EditProfileFragment as the content.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import android.os.Bundle;

import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;

public class EditProfileActivity extends ToolbarActivity {

    private void replaceWithProfileFragment() {
        EditProfileFragment contentFragment = new EditProfileFragment();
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
        setContentView(R.layout.activity_profile_edit);
        applyImmersiveLayout();
        attachContentFragment();

        // Dynamically set core view items
        initToolbar();
        setTitle(R.string.title_edit_profile);
        setDrawerNavigation();

        // Substitute fragment
        replaceWithProfileFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls sit in onResume rather than onCreate, so they run again each time the screen
        // returns to the foreground, including after another activity on top of it closes.
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
    }
}
