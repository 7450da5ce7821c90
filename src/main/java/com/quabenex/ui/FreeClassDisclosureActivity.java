/*
 * Hosts FreeClassDisclosureFragment in the shared drawer layout with a cancel-style up button, and
 * shows the drawer's premium badge after a purchase succeeds.
 */
package com.quabenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quabenex.R;
import com.quabenex.listener.PurchaseListener;
import com.localytics.android.Localytics;

public class FreeClassDisclosureActivity extends PurchaseActivity implements PurchaseListener {

    private FreeClassDisclosureFragment freeClassDisclosureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_drawer_layout);

        if (mBar != null) {
            mBar.setHomeAsUpIndicator(R.drawable.ic_nav_cancel);
        }

        setTransparentStatusBar();

        if (findViewById(R.id.container) != null) {
            // After recreation the fragment manager restores the existing fragment, so a new
            // fragment is only created on first launch.
            if (savedInstanceState != null) {
                return;
            }
            loadFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Localytics.tagScreen("Subscribe");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button is shown as a cancel icon and closes the screen rather than
                // navigating up.
                FreeClassDisclosureActivity.this.finish();

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        /**
         * Change Fragment
         */
        loadFragment();
        // Each new intent replaces the current fragment with a fresh instance and plays a custom
        // transition.
        overridePendingTransition(R.anim.antecipate_overshot, R.anim.fade_out);
        super.onNewIntent(intent);
    }

    private void loadFragment() {
        if (findViewById(R.id.container) != null) {
            freeClassDisclosureFragment = FreeClassDisclosureFragment.newInstance();
            changeFragment(freeClassDisclosureFragment);
        }
    }


    @Override
    public void onPurchaseProductSuccess() {
        if (mNavigationDrawerFragment != null) {
            // The drawer fragment may be absent, so the badge is set only when it exists.
            mNavigationDrawerFragment.setPremiumBadgeVisible(true);
        }
    }
}
