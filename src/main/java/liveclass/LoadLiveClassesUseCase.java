/*
 * Hands the weekday it gets as its parameter straight to the repository and returns the
 * repository's Single of live classes, with no filtering or sorting of its own.
 */
package liveclass;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

import com.quabenex.domain.model.LiveClass;

import io.reactivex.Single;
import usecase.SingleUseCase;

import java.util.List;

/**
 * The live classes of one weekday.
 */
public class LoadLiveClassesUseCase extends SingleUseCase<LiveClass.WeekDay, List> {
    private final LiveClassRepository repository;

    /**
     * This constructor is package-private, so code outside liveclass builds this use case through
     * LoadLiveClassesUseCase_Factory.
     */
    LoadLiveClassesUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<List> buildUseCaseSingle(LiveClass.WeekDay day) {
        return repository.getLiveClasses(day);
    }
}
