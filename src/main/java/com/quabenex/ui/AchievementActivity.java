/*
 * Puts AchievementFragment, the user's badges, into the shared fragment-host layout.
 */
package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

/** Hosts AchievementFragment: the user's badges. */
public class AchievementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            changeFragment(new AchievementFragment());
        }
    }
}
