package com.quabenex.presentation.scene.pto.installment.home_execution;

/**
 * What the player loads for one set: the exercise, the next exercise's name as subtitle, the set
 * counts, whether the intro video plays first, and the two media sources.
 */
class ExecutionContent {
    final SetItem item;
    final String title;
    final int setNumber;
    final int setCount;
    /** Plays the intro (videoSource) before the exercise video. */
    final boolean duration;
    final Source videoSource;
    final Source audioSource;
    /** Hides skip-back: the first set. */
    final boolean looping;
    /** Hides skip-forward: the last set. */
    final boolean resumed;

    ExecutionContent(SetItem item, String title, int setNumber, int setCount, boolean duration,
            Source videoSource, Source audioSource, boolean looping, boolean resumed) {
        this.item = item;
        this.title = title;
        this.setNumber = setNumber;
        this.setCount = setCount;
        this.duration = duration;
        this.videoSource = videoSource;
        this.audioSource = audioSource;
        this.looping = looping;
        this.resumed = resumed;
    }

    /** A video address (url) with its audio track's address (label). */
    static class Source {
        final String url;
        final String label;

        Source(String url, String label) {
            this.url = url;
            this.label = label;
        }
    }
}
