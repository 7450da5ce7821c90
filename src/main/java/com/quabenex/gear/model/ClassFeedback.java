/*
 * Integer rating levels for class feedback, from none (0) to hard (3).
 */
package com.quabenex.gear.model;

public interface ClassFeedback {
    int NONE = 0;
    int EASY = 1;
    int MEDIUM = 2;
    int HARD = 3;
}
