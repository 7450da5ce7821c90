package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Hosts FreeClassCategoriesFragment; the layout supplies the fragment.
 */
public class TabbedFreeClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_free_class);
    }
}
