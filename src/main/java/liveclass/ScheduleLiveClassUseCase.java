/*
 * Unlike the load and remove use cases, this one takes no repository. The live classes to schedule
 * arrive as its parameter and go unchanged to the notification displayer, whose Completable it
 * returns.
 */
package liveclass;

import io.reactivex.Completable;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;

import com.quabenex.domain.model.LiveClass;

import usecase.CompletableUseCase;

import java.util.List;

/**
 * Schedules a reminder for each of the given live classes.
 */
public class ScheduleLiveClassUseCase extends CompletableUseCase<List<LiveClass>> {
    private final NotificationDisplayer scheduleRepository;

    /**
     * The constructor is public, so code in any package can build this use case directly.
     */
    public ScheduleLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            NotificationDisplayer scheduleRepository) {
        super(threadExecutor, postExecutionThread);
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    protected Completable buildUseCaseCompletable(List<LiveClass> liveClasses) {
        return scheduleRepository.scheduleLiveClasses(liveClasses);
    }
}
