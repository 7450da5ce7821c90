/*
 * Drives the alert view from three use cases. loadGender maps the player's gender to a
 * GenderRequest and shows it. loadInstallment calls finishLoading when the completion task
 * finishes. observeEnvironment routes each emitted environment type to the home or the other
 * screen. Every subscription is registered through BasePresenter's addDisposable so it can be
 * disposed with the presenter.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Gender;

import app.flow.DisposeTask;
import app.flow.TrainingCompletionUseCase;
import mvp.BasePresenter;
import profile.GetPlayerGenderUseCase;

class WarmingUpAndLoadAlertPresenter extends BasePresenter {

    private final GenderRequestMapper genderMapper;
    private final DisposeTask interactor;
    private final TrainingCompletionUseCase router;
    private final GetPlayerGenderUseCase useCase;
    private final WarmingUpAndLoadAlertView view;

    WarmingUpAndLoadAlertPresenter(WarmingUpAndLoadAlertView warmingUpAndLoadAlertView, TrainingCompletionUseCase taskRouter, GetPlayerGenderUseCase getPlayerGenderUseCase, GenderRequestMapper genderMapper, DisposeTask taskInteractor) {
        this.view = warmingUpAndLoadAlertView;
        this.router = taskRouter;
        this.useCase = getPlayerGenderUseCase;
        this.genderMapper = genderMapper;
        this.interactor = taskInteractor;
    }

    /**
     * Static and takes the presenter explicitly. HOME opens the home screen; every other type,
     * including null, opens the other screen.
     */
    public static void openEnvironment(WarmingUpAndLoadAlertPresenter presenter, Environment.Type type) {
        if (type == Environment.Type.HOME) {
            presenter.view.openHomeEnvironment();
        } else {
            presenter.view.openOtherEnvironment();
        }
    }

    void loadGender() {
        // With no view the method returns before subscribing, so the use case is never executed.
        if (this.view == null) {
            return;
        }
        // The use case is executed with a null argument, and each emitted gender is mapped and
        // then shown.
        addDisposable(this.useCase.execute(null).map(gender -> this.genderMapper.toGenderRequest((Gender) gender)).subscribe(request -> this.view.showGender((GenderRequest) request)));
    }

    void loadInstallment() {
        if (this.view == null) {
            return;
        }
        TrainingCompletionUseCase linkTask = this.router;
        // The callback takes no value, so finishLoading runs once the task signals completion
        // rather than per item.
        addDisposable(linkTask.execute(null).subscribe(() -> this.view.finishLoading()));
    }

    public void observeEnvironment() {
        // Unlike the two load methods, this does not check view before subscribing.
        addDisposable(this.interactor.execute(null).subscribe(type -> openEnvironment(this, (Environment.Type) type)));
    }
}
