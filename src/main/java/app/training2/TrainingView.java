package app.training2;

import reactive.EventStream;
import screen.ExecutionView;

/**
 * Execution screen that also emits step selections and shows the loaded video.
 */
public interface TrainingView extends ExecutionView {
    void onTrainingFinished();
    void displayVideo(VideoData videoData);
    EventStream getEventObservable();
    void showFreeClassPrompt();
}
