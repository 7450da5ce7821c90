/*
 * Hosts GreetingsFragment under the toolbar with a back arrow. The modality slug given to
 * newIntent travels in the EXTRA_MODALITY_SLUG extra, where the fragment reads it.
 */
package com.quabenex.presentation.scene.greetings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/** Greets the user to a modality their plan does not hold yet; its content is GreetingsFragment. */
public class GreetingsActivity extends ToolbarActivity {
    public static final String EXTRA_MODALITY_SLUG = "MODALITY_SLUG";

    public static Intent newIntent(Context context, String modalitySlug) {
        Intent intent = new Intent(context, GreetingsActivity.class);
        intent.putExtra(EXTRA_MODALITY_SLUG, modalitySlug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        // A non-null saved state means a recreation, so no second fragment is created.
        if (savedInstanceState == null) {
            replaceContentFragment(new GreetingsFragment());
        }
    }
}
