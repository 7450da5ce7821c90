package com.quabenex.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quabenex.R;

/**
 * The user's profile tabs: the extra "profile_tab" picks the friends' ranking (1) or the badges
 * (2); the ranking is shown otherwise. mLinearLayoutHeader is the header the ranking list scrolls
 * with on tablets.
 */
public class ProfileActivity extends FacebookActivity {

    public static final int TAB_FRIENDS = 1;
    public static final int TAB_ACHIEVEMENTS = 2;

    public LinearLayout mLinearLayoutHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mLinearLayoutHeader = (LinearLayout) findViewById(R.id.profile_header);
        if (savedInstanceState == null) {
            int tab = getIntent().getIntExtra("profile_tab", TAB_FRIENDS);
            changeFragment(tab == TAB_ACHIEVEMENTS ? new AchievementFragment() : new RankingFragment());
        }
    }
}
