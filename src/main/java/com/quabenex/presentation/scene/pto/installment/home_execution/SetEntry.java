package com.quabenex.presentation.scene.pto.installment.home_execution;

import app.input.SeriesInput;

/**
 * One set (series) of an exercise: the value the user reports for it, the perceived effort and
 * the rest that follows it.
 */
class SetEntry {
    final int id;
    final int index;
    final String title;
    final int restSeconds;
    final InputField inputField;
    Perception perception;

    SetEntry(int id, int index, String title, int restSeconds, InputField inputField, Perception perception) {
        this.id = id;
        this.index = index;
        this.title = title;
        this.restSeconds = restSeconds;
        this.inputField = inputField;
        this.perception = perception;
    }

    enum Perception {
        NONE, EASY, MODERATE, HARD
    }

    /** The reported value with its label; repetitions and the other kinds save through different use cases. */
    static class InputField {
        final InputType type;
        final String label;
        SeriesInput value;

        InputField(InputType type, String label, SeriesInput value) {
            this.type = type;
            this.label = label;
            this.value = value;
        }

        enum InputType {
            REPETITION, DURATION, DISTANCE, STEPS, JUMPS
        }
    }
}
