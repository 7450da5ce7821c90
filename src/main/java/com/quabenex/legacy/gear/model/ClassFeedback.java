/*
 * Difficulty feedback codes for a class, from NONE (0) to HARD (3).
 */
package com.quabenex.legacy.gear.model;

public interface ClassFeedback {

    int NONE = 0;
    int EASY = 1;
    int MEDIUM = 2;
    int HARD = 3;
}
