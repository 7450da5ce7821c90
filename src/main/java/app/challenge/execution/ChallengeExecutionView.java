package app.challenge.execution;

import mvp.BaseView;

import X5.t_2;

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
}
