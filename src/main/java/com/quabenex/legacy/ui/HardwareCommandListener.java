/*
 * Relays a back-button press from the gear device to the fragment's host activity on the UI
 * thread, and does nothing while the fragment has no activity.
 */
package com.quabenex.legacy.ui;

import com.quabenex.legacy.gear.service.facade.OnGearHardwareCommandListenerBase;

class HardwareCommandListener extends OnGearHardwareCommandListenerBase {
    final BaseFreeClassFragment fragment;

    HardwareCommandListener(BaseFreeClassFragment fragment) {
        this.fragment = fragment;
    }

    public void onPressBackButton() {
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(() -> {
                this.fragment.getActivity().onBackPressed();
            });
        }

    }
}
