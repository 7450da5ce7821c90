/*
 * Defines what the challenge execution presenter needs from its screen: input event streams and
 * rendering callbacks.
 */
package app.challenge.execution;

import mvp.BaseView;

import io.reactivex.Observable;
import io.reactivex.Single;

import errors.ErrorDisplayBuilder;

public interface ChallengeExecutionView extends BaseView {

    void showLoading(Boolean isLoading);

    void showStep(ChallengeExecutionItem step);

    /**
     * Emits the challenge id the presenter loads; being a Single, it delivers one value only.
     */
    Single<String> getActionEvents();

    void showNextStep();

    void closeScreen();

    void showError(ErrorDisplayBuilder error);

    /** Playback and watched progress of the step's video, in percent. */
    Observable<Integer> getPlaybackProgress();

    Observable<Integer> getWatchedProgress();

    Observable getCloseEvents();

    Observable getSecondaryActionEvents();

    void onSecondaryAction();

    Observable<Boolean> getLoadingEvents();
}
