/*
 * Entry point that injects a TrainingCommentsFragment; DaggerCommentsComponent implements it.
 */
package app.comments;

public interface CommentsComponent {
    void inject(TrainingCommentsFragment trainingCommentsFragment);
}
