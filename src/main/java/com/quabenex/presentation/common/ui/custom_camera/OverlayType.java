package com.quabenex.presentation.common.ui.custom_camera;

/**
 * Kinds of overlay; each maps to a layout in OverlayFactory, and QUABENEX uses the default layout.
 */
enum OverlayType {
    HASHTAG,
    QUABENEX,
    KCAL,
    DATE,
    CHALLENGE_COMPLETED,
    CHALLENGE_INFO,
    PDT_COMPLETED,
    PDT_INFO
}
