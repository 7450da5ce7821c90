/*
 * One toolbar page holding the user's challenges and the general challenge list in two containers,
 * with both list fragments added in one transaction on first creation.
 */
package com.quabenex.presentation.scene.challenges.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.challenges.list.generalchallenges.GeneralChallengesListFragment;
import com.quabenex.presentation.scene.challenges.list.mychallenges.ChallengesListFragment;

/** The challenges screen: the user's challenges above the general challenge list. */
public class ChallengesActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ChallengesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_challenges, true);
        setBackArrowNavigation();
        setTitle(R.string.title_challenges);
        if (savedInstanceState == null) {
            // commitNow attaches both lists together before onCreate returns; on recreation the
            // fragment manager restores them, so they are not added again.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.my_challenges_container, new ChallengesListFragment())
                    .replace(R.id.general_challenges_container, new GeneralChallengesListFragment())
                    .commitNow();
        }
    }
}
