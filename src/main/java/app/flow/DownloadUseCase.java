package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.model.WorkoutRepo;
import usecase.CompletableUseCase;

import io.reactivex.Flowable;
import io.reactivex.Completable;

/**
 * Downloads an environment's medias, showing the progress notification as the percentage moves
 * and a failed one when the download fails.
 */
public class DownloadUseCase extends CompletableUseCase<DownloadUseCase.DownloadParams> {

    private final Audio environmentRepository;
    private final WorkoutRepo mediaRepository;
    private final PageLoadTask notificationTask;

    DownloadUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio environmentRepository, WorkoutRepo mediaRepository, PageLoadTask notificationTask) {
        super(threadExecutor, postExecutionThread);
        this.environmentRepository = environmentRepository;
        this.mediaRepository = mediaRepository;
        this.notificationTask = notificationTask;
    }

    @Override
    protected Completable buildUseCaseCompletable(DownloadParams params) {
        String id = String.valueOf(params.environmentId);
        Flowable progress = mediaRepository.prepareEnvironmentDownload(params.environmentId);
        return Completable.wrap(progress
                .concatMapCompletable(percent -> notificationTask.build(
                        new PageLoadTask.PageRequest(id, params.environmentId, (Integer) percent, false)))
                .onErrorResumeNext(throwable -> notificationTask.build(
                        new PageLoadTask.PageRequest(id, params.environmentId, 0, true))));
    }

    public static class DownloadParams {
        public final int environmentId;

        public DownloadParams(int environmentId) {
            this.environmentId = environmentId;
        }
    }
}
