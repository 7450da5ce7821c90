package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;

/**
 * The home screen: the HomeFragment (cards, banners, notification badge) with the navigation
 * drawer beside it.
 */
public class HomeActivity extends ToolbarActivity {
    private HomeFragment fragment;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_home, false);
        applyImmersiveLayout();
        fragment = new HomeFragment();
        replaceContentFragment(fragment);
    }

    /**
     * Back closes an open drawer, else stops the watch service and leaves.
     */
    @Override
    public void onBackPressed() {
        fragment.stopGearAndExit();
    }
}
