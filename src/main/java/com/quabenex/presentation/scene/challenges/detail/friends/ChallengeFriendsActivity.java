/*
 * Screen that shows the friends of one challenge in a ChallengeFriendsFragment. createIntent
 * stores the challenge id under "CHALLENGE_ID". showFragment passes the activity's extras to the
 * fragment as its arguments, where the fragment reads that same key.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.BaseActivity;

public class ChallengeFriendsActivity extends BaseActivity {
    private ChallengeFriendsFragment fragment;

    public static Intent createIntent(Context context, String str) {
        Intent intent = new Intent(context, ChallengeFriendsActivity.class);
        intent.putExtra("CHALLENGE_ID", str);
        return intent;
    }

    private void showFragment() {
        // The fragment is shown only if the layout has this container, and later calls reuse the
        // same instance instead of building a new one.
        if (findViewById(R.id.fragment_container) != null) {
            if (this.fragment == null) {
                this.fragment = ChallengeFriendsFragment.newInstance(getIntent().getExtras());
            }
            displayFragment(this.fragment);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail_challenge_friends);
        initToolbar();
        setupActionBar();
        setBackArrowNavigation();
        configureHomeButton(true, true);
        setTitle(getString(R.string.title_howitworks));
        showFragment();
    }
}
