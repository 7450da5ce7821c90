/*
 * Presenter for the training program detail screen that subscribes to the view's two id streams as
 * soon as it is built. An id on the finish stream runs the update use case and maps the program to
 * a DetailUpdate. An id on the load stream first runs the title use case, then the same update.
 * Results are stored in currentProgram and rendered, with progress shown while work runs. A
 * finish-path error ends that subscription with a toast-and-navigate-back event, while a load-path
 * error shows a toast and resubscribes.
 */
package trainingprogram.detail;

import mvp.BasePresenter;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

import app.training.ProgramTitleUseCase;
import app.training.ProgramUpdateUseCase;

import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.presentation.scene.training_program.detail.DetailUpdate;
import com.quabenex.presentation.scene.training_program.detail.ProgramDetailMapper;

public class TrainingProgramDetailPresenter extends BasePresenter {

    private final ProgramDetailMapper useCase;
    private final DetailView view;
    private final ProgramTitleUseCase repository;
    private final ProgramUpdateUseCase loader;
    private final ErrorMapper errorMapper;

    /**
     * Most recent detail produced by either stream; each result overwrites it.
     */
    private DetailUpdate currentProgram;

    public TrainingProgramDetailPresenter(
            ProgramDetailMapper useCase,
            ProgramUpdateUseCase loader,
            ProgramTitleUseCase repository,
            DetailView view,
            ErrorMapper errorMapper) {
        this.useCase = useCase;
        this.loader = loader;
        this.repository = repository;
        this.view = view;
        this.errorMapper = errorMapper;

        // Subscribing inside the constructor means the view's streams must already be available
        // when the presenter is created.
        bindStreams();
    }

    /**
     * Progress is hidden before the null check, so a null detail still clears it but renders
     * nothing.
     */
    private void showProgram(final DetailUpdate detail) {
        view.hideProgress();
        if (detail == null) {
            return;
        }
        view.showProgramDetail(detail);
    }

    private void bindStreams() {
        addSubscription(view.getFinishStream()
                .doOnNext(subscription -> view.showProgress())
                .<DetailUpdate>flatMap(programId -> {
                    final ProgramUpdateUseCase.ProgramUpdateRequest request =
                            new ProgramUpdateUseCase.ProgramUpdateRequest(programId);
                    // The loaded value is cast to TrainingProgram, so any other type throws
                    // ClassCastException, which reaches the error handler below.
                    return loader.execute(request)
                            .map(program -> useCase.loadDetail((TrainingProgram) program))
                            .toObservable();
                })
                .subscribe(detail -> {
                            currentProgram = (DetailUpdate) detail;
                            showProgram((DetailUpdate) detail);
                        },
                        error -> {
                            // After this handler runs, the finish subscription has terminated, so
                            // later ids on that stream produce nothing.
                            view.handleUiEvent(errorMapper.map(error)
                                    .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK));
                        }));

        // doOnError shows a toast for each failure, then retry() resubscribes the whole chain,
        // including the view's load stream, after every error with no limit.
        addSubscription(view.getLoadStream()
                .doOnNext(subscription -> view.showProgress())
                .<DetailUpdate>flatMapSingle(programId -> {
                    final ProgramTitleUseCase.ProgramTitleRequest request =
                            new ProgramTitleUseCase.ProgramTitleRequest(programId);
                    final ProgramUpdateUseCase.ProgramUpdateRequest update =
                            new ProgramUpdateUseCase.ProgramUpdateRequest(programId);

                    // The update request starts only after the title request completes; if the
                    // title request fails, the update never runs.
                    return repository
                            .execute(request)
                            .andThen(loader.execute(update))
                            .map(program -> useCase.loadDetail((TrainingProgram) program));
                })
                .doOnError(error -> view.handleUiEvent(errorMapper.map(error)
                        .withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe(detail -> {
                    currentProgram = (DetailUpdate) detail;
                    // Progress is hidden here and again inside showProgram, and showContent is
                    // called even when the detail is null.
                    view.hideProgress();
                    view.showContent();
                    showProgram(currentProgram);
                }));
    }
}
