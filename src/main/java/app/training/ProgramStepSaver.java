/*
 * Completable use case that fetches a program step and then follows the repository's download
 * progress for it. Each stage is reported through ProgramSettingsUseCase: one call per progress
 * value, a silent call on an error, a call with 100 when the download completes, and a final call
 * once the whole chain finishes. Each run call is subscribed on its own, and the saver does not
 * wait for any of them.
 */
package app.training;

import app.contract.NotificationDisplayer;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.UseCase;
import io.reactivex.Completable;
import app.model.TrainingContentRepo;

import java.util.concurrent.TimeUnit;

public final class ProgramStepSaver extends UseCase {

    private final TrainingContentRepo repository;
    private final ProgramSettingsUseCase retryPolicy;
    private final NotificationDisplayer scheduler;

    ProgramStepSaver(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository, NotificationDisplayer scheduler, ProgramSettingsUseCase retryPolicy) {
        super(handler, service);
        this.repository = repository;
        this.retryPolicy = retryPolicy;
        this.scheduler = scheduler;
    }

    @Override
    protected Completable execute(final Object request) {
        return saveStep((StepSaveRequest) request);
    }

    protected Completable saveStep(final StepSaveRequest request) {

        // Download errors are retried without limit, so they never reach the returned Completable.
        // A failure of getProgramStep does reach it. Once the inner stream completes, or if no
        // step is emitted, the final request built from value and true is sent.
        return repository.getProgramStep(request.stepId, request.value)
                .flatMapPublisher(u -> {
                    // One request object per fetched step; its priority and silent fields are
                    // rewritten on every progress value and error, and that same instance reaches
                    // each run call.
                    final ProgramSettingsUseCase.ProgramSettingsRequest programRequest = new ProgramSettingsUseCase.ProgramSettingsRequest(request.programId, request.value);
                    // an error is reported only once until progress arrives again
                    final boolean[] completed = {false};
                    // Example: progress 20 and 60 send two non-silent calls. An error then sends
                    // one silent call, and 10 seconds later the stream is resubscribed. If 80
                    // follows, it is sent as non-silent and the flag clears. Completion sends 100.
                    return repository.downloadProgramStep(request.stepId, request.value)
                            .map(progress -> {
                                // priority takes the raw progress value; 100 is set only on
                                // completion.
                                programRequest.priority = progress;
                                completed[0] = false;
                                programRequest.silent = false;
                                return programRequest;
                            }).doOnError(v -> {
                                if (!completed[0]) {
                                    completed[0] = true;
                                    programRequest.silent = true;
                                    retryPolicy.run(programRequest).subscribe();
                                }
                            })
                            // retry after a 10 second delay
                            .retryWhen(o -> o.delay(10, TimeUnit.SECONDS))
                            .doOnNext(r -> retryPolicy.run(r).subscribe())
                            .doOnComplete(() -> {
                                // Reuses the same request, so silent keeps whatever the last
                                // progress value or error set.
                                programRequest.priority = 100;
                                retryPolicy.run(programRequest).subscribe();
                            });
                })
                .doOnComplete(() -> retryPolicy.run(new ProgramSettingsUseCase.ProgramSettingsRequest(request.value, true)).subscribe())
                .ignoreElements();
    }

    public static class StepSaveRequest {
        final String programId;
        final String stepId;
        final String value;

        public StepSaveRequest(String programId, String stepId, String value) {
            this.programId = programId;
            this.stepId = stepId;
            this.value = value;
        }
    }
}
