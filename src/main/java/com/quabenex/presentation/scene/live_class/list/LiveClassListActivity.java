package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * The week's live classes, under the toolbar with the navigation drawer. Its content,
 * LiveClassListFragment (built by DaggerLiveClassListComponent), goes into the content area.
 */
public class LiveClassListActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, LiveClassListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        attachContentFragment();
        setTitle(R.string.live_classes_title);
        setDrawerNavigation();
        replaceContentFragment(new LiveClassListFragment());
    }
}
