package com.quabenex.domain.model;

/**
 * Home section choices: free class, gym, challenges or training program.
 */
public enum HomeUserChoice {
    FREECLASS,
    GYM,
    CHALLENGES,
    TRAINING_PROGRAM
}
