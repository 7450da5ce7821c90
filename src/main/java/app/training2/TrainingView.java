/*
 * View contract for the training screen: selection events, video display and completion callbacks
 * on top of the execution view.
 */
package app.training2;

import io.reactivex.Observable;
import screen.ExecutionView;

public interface TrainingView extends ExecutionView {
    void onTrainingFinished();
    void displayVideo(VideoData videoData);
    Observable getEventObservable();
    void showFreeClassPrompt();
}
