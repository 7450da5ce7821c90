package com.quabenex.presentation.scene.challenges.detail.see_more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * More about a challenge, by its slug; opened by ActivityNavigator.openChallengeSeeMore.
 */
public class ChallengeSeeMoreActivity extends ToolbarActivity {

    public static final String EXTRA_SLUG = "CHALLENGE_SLUG";

    public static Intent newIntent(Context context, String challengeSlug) {
        return new Intent(context, ChallengeSeeMoreActivity.class).putExtra(EXTRA_SLUG, challengeSlug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
