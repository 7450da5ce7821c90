/*
 * Lists what the challenge steps presenter reads from its screen, as Observable streams of clicks,
 * ids and adapter states, and what it has the screen show or open.
 */
package contract;

import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.scene.challenges.detail.steps.StepsResponse;
import com.quabenex.presentation.scene.training_program.detail.steps.AdapterState;

import errors.ErrorDisplayBuilder;
import mvp.BaseView;
import io.reactivex.Observable;

/**
 * The challenge steps screen as its presenter sees it: the streams it listens to and the calls it makes.
 */
public interface ChallengeStepsView extends BaseView {

    Observable<Empty> activityStream();

    Observable<String> challengeIdStream();

    Observable<Empty> loadStream();

    Observable<String> stepTapClicks();

    /**
     * This is the same io.reactivex.Observable type as the other streams, written out in full.
     */
    io.reactivex.Observable<AdapterState> stepChanges();

    Observable<AdapterState> confirmStream();

    Observable<String> completeClicks();

    Observable<String> leaveClicks();

    Observable<Empty> removeClicks();

    Observable<AdapterState> retryClicks();

    void showSteps(StepsResponse response);

    void updateStep(AdapterState change, boolean leave);

    void showConfirm(AdapterState change);

    void showFinish();

    void openChallengeExecution(String stepId);

    void openChallengeHalfCompleted(String stepId);

    void openChallengeCompleted(String stepId);

    void openUrl(String url);

    void openChallengeDetailWithPlans();

    void showRemoveStep(AdapterState change);

    void showError();

    void onNavigateBack();

    /**
     * The one default method: it hands an error builder on to BaseView's handleUiEvent, so
     * implementations get it without overriding.
     */
    default void showErrorDisplay(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }
}
