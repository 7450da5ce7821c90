/*
 * Hosts the friends ranking screen. onCreate inflates the activity layout, sets up the toolbar
 * with a home button and the your_friends title, then hands the content area to a
 * ChallengesRankingFragment; createIntent builds a launch intent with no extras.
 */
package com.quabenex.presentation.scene.challenges.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.BaseActivity;

public class ChallengesRankingActivity extends BaseActivity {
    private ChallengesRankingFragment fragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChallengesRankingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges_ranking);

        initToolbar();
        setupActionBar();

        configureHomeButton(true, true);

        setTitle(R.string.your_friends);

        refreshToolbar();
        showFragment();
    }

    private void showFragment() {
        // The fragment is attached only when the layout provides contentPanel, and the cached
        // field makes a repeated call reuse the same instance.
        if (findViewById(R.id.contentPanel) != null) {
            if (fragment == null) {
                fragment = new ChallengesRankingFragment();
            }
            displayFragment(fragment);
        }
    }
}
