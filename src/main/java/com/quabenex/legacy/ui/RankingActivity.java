/*
 * Screen that hosts a RankingFragment under an action bar titled from ranking_title. onCreate
 * builds the layout and navigation, then swaps in the fragment. Every onResume marks the gear
 * service context as not supported and sets the helper's current state to 21, so that state is set
 * again each time the screen comes back to the foreground.
 */
package com.quabenex.legacy.ui;

import com.quabenex.ui.FacebookActivity;
import com.quabenex.ui.RankingFragment;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;

public class RankingActivity extends FacebookActivity {
    private void showRankingFragment() {
        changeFragment(new RankingFragment());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ranking, true);
        setHomeEnabled();
        setUpNavigation();
        setTitle(R.string.ranking_title);
        showActionbarTitle(true);
        showRankingFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
    }
}
