/*
 * Hosts the linked-account detail fragment inside the shared toolbar activity; callers start it
 * with createIntent, which stores the account type under the "TYPE" extra that the fragment later
 * reads.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.legacy.ui.ToolbarActivity;

public class LinkedAccountsDetailActivity extends ToolbarActivity {
  private LinkedAccountsDetailFragment fragment;

  public static Intent createIntent(Context context, UserAssociateType accountType) {
    Intent intent = new Intent(context, LinkedAccountsDetailActivity.class);
    intent.putExtra("TYPE", accountType);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateLayout(R.layout.activity_linked_accounts_detail, true);
    applyImmersiveLayout();
    initToolbar();
    setToolbarStyle(true, true);
    setDrawerNavigation();
    setBackArrowNavigation();
    // This step runs last because it looks up the fragment container, which exists only after
    // inflateLayout has applied the layout.
    addFragment();
  }

  private void addFragment() {
    /*
     * Check if content view has fragment container so we can add fragment.
     */
    if (findViewById(R.id.flActivityContentFragment) != null) {
      // A fragment already held by this instance is reused; after the activity is recreated the
      // field starts as null, so a new fragment is made.
      if (fragment == null) {
        fragment = new LinkedAccountsDetailFragment();
      }
      replaceContentFragment(fragment);
    }
  }
}
