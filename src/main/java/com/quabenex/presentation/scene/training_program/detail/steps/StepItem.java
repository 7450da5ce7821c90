/*
 * Package-private data holder for one step row; of its fields, the presenter reads only
 * selectable, counting selectable items to pick a completion flow.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

class StepItem {
    String label;
    String title;
    String stepId;
    String description;
    String subtitle;
    String imageUrl;
    String videoUrl;
    int order;
    boolean checked;
    boolean required;
    boolean selectable;
    boolean hidden;
    boolean locked;
}
