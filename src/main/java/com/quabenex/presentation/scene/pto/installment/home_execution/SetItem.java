package com.quabenex.presentation.scene.pto.installment.home_execution;

import java.util.List;

/**
 * One exercise row of the home execution list: its sets (SetEntry) in order, its list index, and
 * the completed and selected flags the presenter keeps.
 */
class SetItem {
    final int index;
    final String name;
    final String title;
    final String description;
    final String thumbnailUrl;
    /** The title the player shows while this exercise plays. */
    final String video;
    final List entries;
    boolean completed;
    boolean selected;

    SetItem(int index, String name, String description, String thumbnailUrl, List entries, boolean completed) {
        this.index = index;
        this.name = name;
        this.title = name;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.video = name;
        this.entries = entries;
        this.completed = completed;
    }
}
