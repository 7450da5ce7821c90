/*
 * Display data for the finish-training summary, filled field by field by FinishTrainingMapper.map;
 * its enum fields use this class's own package-private enums rather than domain types.
 */
package com.quabenex.presentation.scene.pto.finish_training;

public class FinishTrainingViewModel {
    public int repetitions;

    public String caloriesText;

    public String durationText;

    public String loadText;

    Environment2 environment;

    Perception perception;

    Gender2 gender;

    enum Gender2 {
        MALE,
        FEMALE
    }

    enum Perception {
        NONE,
        EASY,
        MODERATE,
        HARD
    }

    enum Environment2 {
        GYM,
        HOME
    }
}
