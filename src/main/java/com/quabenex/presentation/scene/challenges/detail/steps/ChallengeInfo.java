/*
 * Holds header data for one challenge as plain package-private fields; the fragment reads name
 * after steps are shown, and the presenter overwrites completionPercent when badges are refetched.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

class ChallengeInfo {

    boolean available;

    boolean expired;

    String name;

    String description;

    long startDate;

    long endDate;

    String trainer;

    String thumbnailUrl;

    int totalSteps;

    int completedSteps;

    int completionPercent;

    long averageDuration;

    boolean joined;

    boolean favorite;

    boolean completed;

}
