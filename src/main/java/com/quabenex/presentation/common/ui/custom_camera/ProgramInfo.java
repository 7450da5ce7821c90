package com.quabenex.presentation.common.ui.custom_camera;

/**
 * What the info overlay shows about a training program: its duration, kcal and days, formatted.
 */
class ProgramInfo {
    String duration;
    String kcal;
    String days;
}
