/*
 * Hosts the linked-accounts list. onCreate sets the layout, title, drawer and back navigation,
 * then places a LinkedAccountsFragment in the content container. An optional partner name travels
 * in the launching Intent, and the fragment reads it from its host.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class LinkedAccountsActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LinkedAccountsActivity.class);
    }

    public static Intent createIntent(Context context, String partner) {
        Intent intent = new Intent(context, LinkedAccountsActivity.class);
        // The fragment reads this key with an empty default, so an intent without it triggers no
        // partner flow.
        intent.putExtra("extra_partner", partner);
        return intent;
    }

    private LinkedAccountsFragment fragment;

    private void setupFragment() {
        if (findViewById(R.id.fragment_container) != null) {
            if (fragment == null) {
                fragment = new LinkedAccountsFragment();
            }
            replaceContentFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_linked_accounts_fragment);
        applyImmersiveLayout();

        setTitle(R.string.integrations);
        setDrawerNavigation();
        setBackArrowNavigation();
        setupFragment();
    }

}
