package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * About the personal trainer (NavigationPresenter.openPtoAbout); the drawer marks it under the
 * account entry. A shell: the screen's content fragment is not written yet.
 */
public class PilotAboutActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
