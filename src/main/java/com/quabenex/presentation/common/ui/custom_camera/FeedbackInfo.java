package com.quabenex.presentation.common.ui.custom_camera;

/**
 * What the kcal overlay shows about a finished workout: its duration, calories and load (or
 * repetitions), formatted.
 */
class FeedbackInfo {
    String duration;
    String calories;
    String load;
}
