/*
 * Drives the subscription confirmation screen. For each program id the view signals, it shows
 * progress and loads the program and the signed-in user side by side. It then maps both into
 * ConfirmationData with the user's name and has the view show it. Each proceed click is passed
 * back to the view's onProceedClick. Both subscriptions are made in the constructor and registered
 * with addDisposable.
 */
package confirmation;

import io.reactivex.Single;

import app.training.ProgramUpdateUseCase;

import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.UpdatedUserInfoData;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.ConfirmationData;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramMapper;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

import mvp.BasePresenter;

import profile.UserLoadService;

/**
 * Loads the program of the id the view signals, together with the signed-in user whose name the
 * confirmation text shows, and closes the screen on proceed.
 */
public class ConfirmationPresenter extends BasePresenter {

    private final TrainingProgramMapper mapper;
    private final ErrorMapper errorMapper;
    private final ProgramUpdateUseCase programUseCase;
    private final UserLoadService profileUseCase;
    private final ConfirmationView view;

    public ConfirmationPresenter(TrainingProgramMapper mapper, ErrorMapper errorMapper, ProgramUpdateUseCase programUseCase,
                                 UserLoadService profileUseCase, ConfirmationView view) {
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.programUseCase = programUseCase;
        this.profileUseCase = profileUseCase;
        this.view = view;

        // Binding here means the view must already give its signals when the presenter is built.
        bindStreams();
    }

    private void bindStreams() {
        // The signals are untyped Observables, so ids and results are cast. An error ends this
        // subscription: the view gets the mapped error set to show a toast and navigate back, and
        // ids signalled later are not loaded.
        addDisposable(view.getProgramIdSignal()
                .doOnNext(programId -> view.showProgress())
                .flatMapSingle(programId -> Single.zip(
                        programUseCase.execute(new ProgramUpdateUseCase.ProgramUpdateRequest((String) programId)),
                        profileUseCase.execute(),
                        (program, user) -> mapper.map((TrainingProgram) program, ((UpdatedUserInfoData) user).userName)))
                .subscribe(data -> {
                    view.hideProgress();
                    view.showProgram((ConfirmationData) data);
                }, error -> view.handleUiEvent(errorMapper.map(error)
                        .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))));

        addDisposable(view.getProceedSignal()
                .subscribe(click -> view.onProceedClick()));
    }
}
