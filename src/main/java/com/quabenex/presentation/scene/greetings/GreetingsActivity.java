package com.quabenex.presentation.scene.greetings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Greets a user whose plan does not hold a modality yet (e.g. CHALLENGE); opened by ActivityNavigator.openGreetings.
 */
public class GreetingsActivity extends ToolbarActivity {

    public static final String EXTRA_MODALITY_SLUG = "MODALITY_SLUG";

    public static Intent newIntent(Context context, String modalitySlug) {
        return new Intent(context, GreetingsActivity.class).putExtra(EXTRA_MODALITY_SLUG, modalitySlug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        replaceContentFragment(new GreetingsFragment());
    }
}
