/*
 * Shows a SelectorFragment under a toolbar titled for measure units, with drawer navigation.
 */
package com.quabenex.legacy.ui;

import app.account.ui.SelectorFragment;

import android.os.Bundle;
import com.quabenex.R;

public class MeasureUnitActivity extends ToolbarActivity {

    private void showMeasureUnitFragment() {
        replaceContentFragment(new SelectorFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_unit);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_measure_unit);
        setDrawerNavigation();
        // The fragment is placed last, after the layout, toolbar, title and drawer are set up.
        showMeasureUnitFragment();
    }
}
