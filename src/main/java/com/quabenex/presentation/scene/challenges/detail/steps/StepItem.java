/*
 * Holds the display state for one step row; the presenter reads completed on each item to decide
 * which milestone screen to open.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

class StepItem {

    String id;

    String title;

    String description;

    String thumbnailUrl;

    String tabletThumbnailUrl;

    String duration;

    String presenterName;

    int position;

    boolean completed;

    boolean removable;

    boolean premium;

    boolean highlighted;

    boolean locked;

    boolean downloading;
}
