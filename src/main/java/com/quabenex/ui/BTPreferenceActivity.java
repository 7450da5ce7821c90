/*
 * Hosts the settings screen. It sets up the drawer layout and toolbar, places a
 * BTPreferenceFragment in the container view, and reports the screen as "Settings" to Localytics
 * each time it resumes.
 */
package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;
import com.localytics.android.Localytics;

public class BTPreferenceActivity extends PurchaseActivity {

	private BTPreferenceFragment mBTPreferenceFragment;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar_drawer_layout);

        setupDrawer();

        // Set Toolbar visibility
        setToolbarVisibility(true, true);

		if (findViewById(R.id.container) != null) {
			// A non-null bundle means the activity is being recreated, so no fragment is added
			// here; this avoids stacking a second copy.
			if (savedInstanceState == null) {
				loadFragment();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        Localytics.tagScreen("Settings");
	}

	private void loadFragment() {
		if (findViewById(R.id.container) != null) {
			mBTPreferenceFragment = BTPreferenceFragment.newInstance();
			changeFragment(mBTPreferenceFragment);
		}
	}
}
