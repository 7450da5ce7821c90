package customtraining;

import event.UiEvent;

/**
 * The custom training screen, as its presenter sees it.
 */
public interface CustomTrainingService {
    /** The training is built: go on to the home screen. */
    void openHome();

    /** Building failed: show the error. */
    void handleUiEvent(UiEvent event);
}
