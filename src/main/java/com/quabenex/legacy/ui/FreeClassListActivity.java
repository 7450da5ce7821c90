package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;

import app.model2.ListItem;

/**
 * The classes of one activity (extra "class_category_information") or of one teacher (extra
 * "class_teacher_information"), titled with that item's title; content FreeClassListFragment.
 */
public class FreeClassListActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        ListItem item = (ListItem) getIntent().getSerializableExtra("class_category_information");
        if (item == null) item = (ListItem) getIntent().getSerializableExtra("class_teacher_information");
        setTitle(item != null ? item.getSubtitle() : getString(R.string.free_classes_title));
        if (savedInstanceState == null) {
            replaceContentFragment(new FreeClassListFragment());
        }
    }
}
