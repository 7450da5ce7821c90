package app.challenge.execution;

import mvp.BaseView;

import X5.o_2;
import X5.t_2;

import errors.ErrorDisplayBuilder;

/**
 * View side of the challenge execution screen, driven by the presenter.
 */
public interface ChallengeExecutionView extends BaseView {

    void showLoading(Boolean isLoading);

    void showStep(ChallengeExecutionItem step);

    /**
     * Emits a challenge id each time a step should be loaded.
     */
    t_2<String> getActionEvents();

    void showNextStep();

    void closeScreen();

    void showError(ErrorDisplayBuilder error);

    /** Playback and watched progress of the step's video, in percent. */
    o_2<Integer> getPlaybackProgress();

    o_2<Integer> getWatchedProgress();

    o_2 getCloseEvents();

    o_2 getSecondaryActionEvents();

    void onSecondaryAction();

    o_2<Boolean> getLoadingEvents();
}
