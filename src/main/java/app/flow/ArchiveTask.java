package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import com.quabenex.domain.model.WorkoutFeedback;
import java.util.List;
import io.reactivex.Single;

/**
 * Emits the list of RemoteResponse items returned by the repository's archive step.
 */
public class ArchiveTask extends SingleUseCase<Void, WorkoutFeedback> {

    private final Audio repository;

    ArchiveTask(LinkedAccountsFragmentMembers uiThread,
                LinkedAccountsComponent threadExecutor,
                Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<WorkoutFeedback> buildUseCaseSingle(Void data) {
        return archive(data);
    }

    /**
     * The Void argument is ignored; the list is passed on unchanged.
     */
    protected Single<WorkoutFeedback> archive(Void nothing) {
        return Single.wrap(repository.getWorkoutFeedback());
    }
}
