package com.quabenex.presentation.scene.pto.installment.home_execution;

import java.util.List;

/** The loaded installment as the screen shows it: header texts and the circuits (SetGroup). */
class ExecutionData {
    final String title;
    final String duration;
    final String calories;
    final String exerciseCount;
    final String imageUrl;
    final List groups;

    ExecutionData(String title, String duration, String calories, String exerciseCount, String imageUrl, List groups) {
        this.title = title;
        this.duration = duration;
        this.calories = calories;
        this.exerciseCount = exerciseCount;
        this.imageUrl = imageUrl;
        this.groups = groups;
    }
}
