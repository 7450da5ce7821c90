package programs;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ChallengeListRepository;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * The challenge list's stored flag that a challenge click checks first (true: the list is still
 * being reloaded, and the click shows a dialog instead of opening the challenge).
 */
public class ProgramsListUseCase extends SingleUseCase<Void, Boolean> {
    private final ChallengeListRepository repository;

    ProgramsListUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ChallengeListRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void params) {
        return repository.getCached();
    }
}
