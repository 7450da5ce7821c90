/*
 * The overlay type to load plus an id, which loadOverlay uses for both challenge and program
 * lookups.
 */
package com.quabenex.presentation.common.ui.custom_camera;

class OverlayRequest {

    final OverlayType type;
    final String challengeId;

    public OverlayRequest(OverlayType type, String challengeId) {
        this.type = type;
        this.challengeId = challengeId;
    }
}
