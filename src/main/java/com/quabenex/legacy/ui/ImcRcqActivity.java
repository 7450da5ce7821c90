package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Body mass index and waist-hip ratio screen of the dashboard, which the drawer marks under its
 * header. A shell: the toolbar with a back arrow.
 */
public class ImcRcqActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
