/*
 * Hosts a single friend's ranking detail. createIntent stores the friend id under
 * "RANKING_DETAIL_FRIEND_ID"; onCreate sets up the toolbar with the my_score title and passes the
 * intent extras unchanged as the fragment's arguments.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.BaseActivity;

public class ChallengeRankingDetailActivity extends BaseActivity {
    private ChallengeRankingDetailFragment fragment;

    public static Intent createIntent(Context context, int friendId) {
        Intent intent = new Intent(context, ChallengeRankingDetailActivity.class);
        // This key must match the one ChallengeRankingDetailFragment reads in onCreateView; if
        // they differ, the fragment falls back to friend id 0.
        intent.putExtra("RANKING_DETAIL_FRIEND_ID", friendId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_ranking_detail);

        initToolbar();
        setupActionBar();

        configureHomeButton(true, true);

        setTitle(R.string.my_score);

        refreshToolbar();
        showFragment();
    }

    private void showFragment() {
        if (findViewById(R.id.contentPanel) != null) {
            if (fragment == null) {
                // If the intent carries no extras the arguments are null, and the fragment then
                // keeps friendId at 0.
                fragment = ChallengeRankingDetailFragment.newInstance(getIntent().getExtras());
            }
            displayFragment(fragment);
        }
    }
}
