package com.quabenex.legacy.ui;

import com.quabenex.legacy.gear.service.facade.OnGearHardwareCommandListenerBase;

/**
 * Handles the GEAR hardware interaction with the activity.
 */
class GearHardwareListener extends OnGearHardwareCommandListenerBase {

    /**
     * Container Fragment.
     */
    final VideoPlayerFragment fragment;

    /**
     * Instantiates the class with the related fragment.
     *
     * @param videoPlayerFragment the related fragment.
     */
    GearHardwareListener(final VideoPlayerFragment videoPlayerFragment) {
        fragment = videoPlayerFragment;
    }

    /**
     * Handles the back button of the GEAR.
     */
    @Override
    public void onPressBackButton() {
        // The callback can arrive after the fragment has detached, so there may be no activity to
        // finish.
        if (fragment.getActivity() == null) return;

        fragment.getActivity().runOnUiThread(() -> fragment.getActivity().finish());
    }
}
