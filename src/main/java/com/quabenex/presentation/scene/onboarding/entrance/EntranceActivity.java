/*
 * Hosts the entrance screen: it inflates the entrance layout, applies the immersive layout and
 * then places an EntranceFragment in the container.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class EntranceActivity extends ToolbarActivity {
    EntranceFragment fragment;

    /**
     * Unlike the custom-training intent it adds no flags, so the activity stacks on top of the
     * caller's task.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, EntranceActivity.class);
    }

    /**
     * Skipped when the layout lacks a container; the field keeps one fragment across repeat calls
     * on this instance only.
     */
    private void addFragment() {
        if (findViewById(R.id.container) != null) {
            if (fragment == null) {
                fragment = new EntranceFragment();
            }

            replaceContentFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requiresLogin = false;

        // Inflate the layout
        this.inflateLayout(R.layout.activity_entrance, false);

        this.applyImmersiveLayout();

        addFragment();

    }

}
