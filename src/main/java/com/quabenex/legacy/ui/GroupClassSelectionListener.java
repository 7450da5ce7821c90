/*
 * Relays a group-class selection from the mobile service facade to HomeFragment.openGroupClass,
 * posting it onto the activity's UI thread because openGroupClass works with the fragment's views
 * and navigation.
 */
package com.quabenex.legacy.ui;

import com.quabenex.legacy.gear.service.facade.OnGroupClassesCommandListenerBase;

class GroupClassSelectionListener extends OnGroupClassesCommandListenerBase {
    final HomeFragment homeFragment;

    GroupClassSelectionListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onSelectGroupClass(final int activityId) {
        // A detached fragment has no activity to post to, so the selection is dropped.
        if (this.homeFragment.getActivity() == null)
            return;
        this.homeFragment.getActivity().runOnUiThread(() -> open(this.homeFragment, activityId));
    }

    private void open(HomeFragment fragment, int activityId) {
        fragment.openGroupClass(activityId);
    }
}
