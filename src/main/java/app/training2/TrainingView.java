package app.training2;

import reactive.EventSource;
import screen.ExecutionView;

/**
 * Execution screen that also emits step selections and shows the loaded video.
 */
public interface TrainingView extends ExecutionView {
    void onTrainingFinished();
    void displayVideo(VideoData videoData);
    EventSource getEventObservable();
    void showFreeClassPrompt();
}
