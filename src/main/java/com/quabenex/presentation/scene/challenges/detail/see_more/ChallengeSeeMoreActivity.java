/*
 * Shows the challenge "see more" layout under a back-arrow toolbar; the slug travels in the intent
 * extras under EXTRA_CHALLENGE_SLUG.
 */
package com.quabenex.presentation.scene.challenges.detail.see_more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/** The "see more" page of a challenge, opened with the challenge's slug. */
public class ChallengeSeeMoreActivity extends ToolbarActivity {
    public static final String EXTRA_CHALLENGE_SLUG = "CHALLENGE_SLUG";

    public static Intent newIntent(Context context, String challengeSlug) {
        Intent intent = new Intent(context, ChallengeSeeMoreActivity.class);
        intent.putExtra(EXTRA_CHALLENGE_SLUG, challengeSlug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_challenge_see_more, true);
        setBackArrowNavigation();
        // The page title is the general challenges string, not the challenge's own name.
        setTitle(R.string.title_challenges);
    }
}
