/*
 * Exposes the package-private DownloadUseCase constructor to code outside app.flow. newInstance
 * passes its five arguments straight through in the same order and returns a new use case each
 * time.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.model.WorkoutRepo;

/**
 * Builds DownloadUseCase, whose constructor is package-private.
 */
public abstract class DownloadUseCaseFactory {
    public static DownloadUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, Audio environmentRepository, WorkoutRepo mediaRepository,
            PageLoadTask notificationTask) {
        return new DownloadUseCase(threadExecutor, postExecutionThread, environmentRepository, mediaRepository, notificationTask);
    }
}
