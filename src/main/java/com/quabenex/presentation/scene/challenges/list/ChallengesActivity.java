package com.quabenex.presentation.scene.challenges.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import com.quabenex.presentation.scene.challenges.list.generalchallenges.GeneralChallengesListFragment;

/**
 * The challenges: the general list; opened from the drawer and by ActivityNavigator.openChallenges.
 */
public class ChallengesActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ChallengesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        replaceContentFragment(new GeneralChallengesListFragment());
    }
}
