/*
 * Package-private data holder for a step group's header: display text, image and icon URLs, state
 * flags, a duration in milliseconds, and count, total and position numbers.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

class StepHeader {

    String name;
    String description;
    boolean selected;
    boolean finished;
    boolean completed;
    boolean visible;
    boolean enabled;
    boolean locked;
    long durationMillis;
    String imageUrl;
    String thumbnailUrl;
    int count;
    int total;
    int position;
    String caption;
    String label;
    String iconUrl;
    String suffix;
}
