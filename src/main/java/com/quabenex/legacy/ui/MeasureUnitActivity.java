package com.quabenex.legacy.ui;

import app.account.ui.SelectorFragment;

import android.os.Bundle;

/**
 * Hosts SelectorFragment under the standard toolbar and drawer navigation.
 */
public class MeasureUnitActivity extends ToolbarActivity {

    private void showMeasureUnitFragment() {
        replaceContentFragment(new SelectorFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558481);
        applyImmersiveLayout();
        // The content fragment container is attached before the toolbar is set up and before the
        // fragment replaces the content.
        attachContentFragment();
        initToolbar();
        setTitle(2131951981);
        setDrawerNavigation();
        showMeasureUnitFragment();
    }
}
