package com.quabenex.presentation.common.ui.custom_camera;

/**
 * What the info overlay shows about a challenge: its duration, kcal and days, formatted.
 */
class ChallengeInfo {
    String duration;
    String kcal;
    String days;
}
