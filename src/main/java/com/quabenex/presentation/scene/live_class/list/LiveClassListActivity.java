package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * The live classes; opened from the drawer and kept for after the plans screen.
 */
public class LiveClassListActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, LiveClassListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
