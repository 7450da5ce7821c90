/*
 * Turns the progress of one challenge step into a series of ProgramSettingsUseCase runs and
 * completes when that progress stream ends. build looks up the step, then follows getStepProgress,
 * rewriting one shared request per value and running it. A failure runs the request once in silent
 * mode, and the stream is resubscribed ten seconds later. When progress completes, the request
 * runs at priority 100. When the whole chain completes, one last request built from the step id
 * and true is run, and ignoreElements leaves callers with only completion or an error.
 */
package app.challenge.usecase;

import io.reactivex.Completable;
import app.model.ChallengeRepository;
import app.training.ProgramSettingsUseCase;
import app.usecase.ActionUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;

import java.util.concurrent.TimeUnit;

public final class CompleteChallengeStep extends ActionUseCase {

    private final ChallengeRepository gateway;
    private final NotificationDisplayer progressGateway;
    private final ProgramSettingsUseCase removeFactory;

    /**
     * Package-private, so only code in this package, such as CompleteChallengeStepFactory, can
     * construct it.
     */
    CompleteChallengeStep(LinkedAccountsFragmentMembers linkedAccountsFragmentMembers, LinkedAccountsComponent linkedAccountsComponent,
                          ChallengeRepository gateway,
                          NotificationDisplayer progressGateway,
                          ProgramSettingsUseCase removeFactory) {
        super(linkedAccountsFragmentMembers, linkedAccountsComponent);
        this.gateway = gateway;
        this.removeFactory = removeFactory;
        this.progressGateway = progressGateway;
    }

    @Override
    protected Completable execute(Object request) {
        return build((Params) request);
    }

    protected Completable build(Params request) {
        // The looked-up step value is never read; its arrival only starts the progress stream.
        // Errors from this lookup sit outside the retry below and end the Completable.
        return gateway.getChallengeStep(request.challengeId, request.stepId).flatMapPublisher(challengeStep -> {
            // Created once per step lookup and reused for every progress value, error and
            // completion run below.
            ProgramSettingsUseCase.ProgramSettingsRequest setting = new ProgramSettingsUseCase.ProgramSettingsRequest(request.userId, request.stepId);
            // set once an error has been reported, so a failure is only saved once until progress arrives again
            boolean[] done = {false};
            // Example: progress 40, then 70, then completion runs the request at 40, 70 and 100,
            // each with silent false. Progress 40, an error, a second error, then 55 runs 40, one
            // silent run at 40, then 55.
            return gateway.getStepProgress(request.challengeId, request.stepId).map(progress -> {
                // Clearing the flag on each value lets the next failure be reported again.
                done[0] = false;
                setting.priority = progress;
                setting.silent = false;
                return setting;
            }).doOnError(throwable -> {
                // Errors reach this handler before retryWhen absorbs them. retryWhen delays each
                // error by ten seconds and then resubscribes getStepProgress, with no limit. done
                // is declared outside the retried chain, so its value survives resubscription.
                if (!done[0]) {
                    done[0] = true;
                    setting.silent = true;
                    // The run is subscribed on its own and its Disposable dropped, so it proceeds
                    // apart from whoever subscribes to this use case. The same applies to the runs
                    // below.
                    removeFactory.run(setting).subscribe();
                }
            }).retryWhen(throwableFlowable -> throwableFlowable.delay(10L, TimeUnit.SECONDS))
            .doOnNext(programSettingsRequest -> removeFactory.run(programSettingsRequest).subscribe()).doOnComplete(() -> {
                // Runs only when getStepProgress completes normally. Priority 100 overwrites the
                // last progress value, while silent keeps whatever the last value or error left.
                setting.priority = 100;
                removeFactory.run(setting).subscribe();
            });
        }).doOnComplete(() -> removeFactory.run(new ProgramSettingsUseCase.ProgramSettingsRequest(request.stepId, true)).subscribe()).ignoreElements();
    }

    public static class Params {
        /**
         * These fields are package-private and are read only by build in this class.
         */
        final String userId;
        final String challengeId;
        final String stepId;

        public Params(String userId, String challengeId, String stepId) {
            this.userId = userId;
            this.challengeId = challengeId;
            this.stepId = stepId;
        }
    }
}
