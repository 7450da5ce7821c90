/*
 * Hosts the linked-accounts screen, adding LinkedAccountsFragment on first creation and forwarding
 * certain activity results to it.
 */
package com.quabenex.ui;

import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;

public class LinkedAccountsActivity extends FacebookActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linked_accounts);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.linked_accounts_container, new LinkedAccountsFragment())
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped. For request code 1, the cast assumes the fragment in the
        // container is a LinkedAccountsFragment.
        if (resultCode != RESULT_CANCELED) {
            // handle myfitnesspal responses
            if (1 == requestCode) {
                LinkedAccountsFragment mLinkedAccountsFragment = (LinkedAccountsFragment) getSupportFragmentManager().findFragmentById(R.id.linked_accounts_container);
                mLinkedAccountsFragment.mfpCallback(requestCode, resultCode, data);
            }
        }
    }
}
