package com.quabenex.presentation.scene.challenges.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * A challenge, by its slug; opened by ActivityNavigator.openChallengeDetail and kept for after the plans screen.
 */
public class ChallengeDetailActivity extends ToolbarActivity {

    public static final String EXTRA_SLUG = "CHALLENGE_SLUG";

    public static Intent newIntent(Context context, String slug) {
        return new Intent(context, ChallengeDetailActivity.class).putExtra(EXTRA_SLUG, slug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
