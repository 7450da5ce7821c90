/*
 * Immutable display model for the exercise detail screen. It holds the exercise's name,
 * description and note plus a nested audio and video URI pair, and the mapper builds it from one
 * exercise and its video.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

class ExerciseDetailModel {

    final String name;
    final String description;
    final ExerciseMedia media;
    final String note;

    public ExerciseDetailModel(String name,
                               String description,
                               ExerciseMedia media,
                               String note) {
        this.name = name;
        this.description = description;
        this.media = media;
        this.note = note;
    }

    /**
     * Both URIs are always taken from the same video object, so they describe one media item.
     */
    static class ExerciseMedia {

        final String audioUri;
        final String videoUri;

        public ExerciseMedia(String audioUri,
                             String videoUri) {
            this.audioUri = audioUri;
            this.videoUri = videoUri;
        }
    }
}
