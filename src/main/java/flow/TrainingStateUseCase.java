package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.model.GuestAuthRepo;
import app.usecase.ActionUseCase;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.TrainingExecutionState;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Reports that a home installment's training started or stopped: reads the installment, then
 * records the state with its name, counts and the current set.
 */
public class TrainingStateUseCase extends ActionUseCase {
    private final Audio service;
    private final GuestAuthRepo tracker;

    public TrainingStateUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service, GuestAuthRepo tracker) {
        super(lAMProvider2, onCheckListener);
        this.service = service;
        this.tracker = tracker;
    }

    @Override protected Completable execute(Object o) {
        TrainingStateArgs args = (TrainingStateArgs) o;
        return Completable.wrap(Single.wrap(service.loadInstallment(args.installmentId, false)).flatMapCompletable(given -> {
            Installment installment = (Installment) given;
            return tracker.updateExecutionState(args.state, installment.name, installment.totalTrainingCount,
                    Environment.Type.HOME, installment.finishedTrainingCount, String.valueOf(installment.id),
                    installment.trainingTime, installment.totalExerciseCount, args.setId,
                    String.valueOf(System.currentTimeMillis()));
        }));
    }

    public static class TrainingStateArgs {
        public final TrainingExecutionState state;
        public final int installmentId;
        public final int setId;

        public TrainingStateArgs(TrainingExecutionState state, int installmentId, int setId) {
            this.state = state;
            this.installmentId = installmentId;
            this.setId = setId;
        }
    }
}
