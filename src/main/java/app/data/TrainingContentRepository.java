package app.data;

import app.challenge.storage.TrainingRemoteStore;
import app.model.TrainingContentRepo;
import app.prefs.TrainingProgramPrefs;
import app.service.ApiService;
import app.service.FileDownloader;
import app.training.ExerciseListLoader;
import app.training.ProgramCountUseCase;
import app.training.ProgramCreateUseCase;
import app.training.ProgramFetchUseCase;
import app.training.ProgramHistoryUseCase;
import app.training.ProgramSaveUseCase;

import reactive.ActionBuilder;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;

import com.quabenex.data.net.model.AddCouponApi;
import com.quabenex.data.net.model.CommentActionApi;
import com.quabenex.data.net.model.CommentReplyApi;
import com.quabenex.data.net.model.CommentsListApi;
import com.quabenex.data.net.model.ReplyToCommentApi;
import com.quabenex.data.net.model.RequestCommentApi;
import com.quabenex.data.net.model.mapper.CommentsApiMapper;
import com.quabenex.data.net.model.mapper.TrainingProgramApiMapper;
import com.quabenex.domain.exception.CouponExpiredException;
import com.quabenex.domain.exception.CouponInvalidException;
import com.quabenex.domain.exception.NotFoundException;
import com.quabenex.domain.model.DownloadProgress;
import com.quabenex.data.net.model.CommentApi;
import com.quabenex.domain.model.Comment;
import com.quabenex.domain.model.ParentComment;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;
import com.quabenex.domain.model.TrainingProgramStep;

import data.repository.TrainingProgramRepository;

import billing.InAppHelper;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStreams;

import media.MediaStorage;

import retrofit2.HttpException;


/**
 * Combines API calls through localStore, persisted program data in remoteStore, and outdated flags
 * and comments in stepCache. Most writes also mark the playlist or groups as outdated so that the
 * next read refetches them.
 */
public class TrainingContentRepository implements TrainingContentRepo {

    private final InAppHelper storeCodeResolver;
    private final ApiService localStore;
    private final TrainingProgramApiMapper trainingProgramMapper;
    private final TrainingRemoteStore remoteStore;
    private final TrainingProgramPrefs downloadClient;
    private final TrainingProgramRepository stepCache;
    /**
     * Keyed by program id and accessed from stream callbacks on arbitrary threads, hence the
     * synchronized wrapper.
     */
    private final Map downloadTasks = Collections.synchronizedMap(new HashMap());
    private final CommentsApiMapper commentsMapper;
    private final MediaStorage downloader;
    private final FileDownloader videoSource;

    TrainingContentRepository(ApiService productsStore, TrainingRemoteStore programsStore, TrainingProgramApiMapper programsMapper, TrainingProgramRepository programsRepository, TrainingProgramPrefs trainingProgramPrefs, FileDownloader videoStore, MediaStorage downloader, CommentsApiMapper commentsMapper, InAppHelper storeCodeResolver) {
        localStore = productsStore;
        remoteStore = programsStore;
        trainingProgramMapper = programsMapper;
        stepCache = programsRepository;
        downloadClient = trainingProgramPrefs;
        this.commentsMapper = commentsMapper;
        videoSource = videoStore;
        this.downloader = downloader;
        this.storeCodeResolver = storeCodeResolver;
    }

    @Override
    public ActionBuilder loadPlan(String couponCode) {
        // Maps server errors to domain errors: an HTTP 412 becomes CouponExpiredException, a
        // NotFoundException becomes CouponInvalidException, and all other errors pass through
        // unchanged.
        return ActionBuilder.from(localStore.addCoupon(new AddCouponApi(couponCode))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        return ((HttpException) throwable).response().code() == 412 ? Single.error(new CouponExpiredException()) : Single.error(throwable);
                    }
                    return throwable instanceof NotFoundException ? Single.error(new CouponInvalidException()) : Single.error(throwable);
                })
                .ignoreElement());
    }

    @Override
    public ActionBuilder fetchDetail(String programId) {
        // Returns null, not an empty action, when downloadClient is null; callers must check
        // before subscribing.
        return downloadClient == null ? null : ActionBuilder.from(downloadClient.markCompletedShowed(programId));
    }

    @Override
    public ActionBuilder syncProgramCount(String trainingProgramId) {
        return downloadClient == null ? null : ActionBuilder.from(downloadClient.markHalfCompletedShowed(trainingProgramId));
    }

    @Override
    public Single createProgram(ProgramCreateUseCase.ProgramCreateRequest programCreateRequest) {
        return stepCache.getTrainingProgramComment(programCreateRequest.description)
                .flatMap(parentComment -> localStore.dislikeComment(programCreateRequest.title, new CommentActionApi(((Comment) parentComment).date, ((Comment) parentComment).user.id)))
                .map(commentApi -> commentsMapper.map((CommentApi) commentApi, programCreateRequest.description));
    }

    /**
     * Emits 0 first, then write progress percentages with repeats dropped. On exactly 100 the
     * video is recorded as downloaded and the playlist is flagged outdated before 100 is passed
     * on.
     */
    private Flowable<Integer> downloadVideoFile(String programId, String videoId, String videoUri) {
        return videoSource.download(videoUri)
                .toFlowable()
                .flatMap(responseBody -> ((Flowable<Integer>) downloader.writeMediaStream(videoId, responseBody.contentLength(), responseBody.source())).startWith(0))
                .distinctUntilChanged()
                .flatMapSingle(percentage -> {
                    // The completion side effects run only for a value equal to 100. A stream that
                    // ends below 100 leaves the video unmarked.
                    return 100 == percentage ? remoteStore.setVideoDownloaded(programId, videoId).andThen(stepCache.setTrainingProgramPlaylistOutdated(programId, true)).toSingleDefault(percentage) : Single.just(percentage);
                });
    }

    /**
     * Flags groups and this program's playlist as outdated before resetting it remotely, so later
     * reads refetch.
     */
    public ActionBuilder loadCommentsForProgram(String programId) {
        return ActionBuilder.from(ActionBuilder.mergeArray(stepCache.setTrainingProgramGroupsOutdated(true), stepCache.setTrainingProgramPlaylistOutdated(programId, true)).andThen(remoteStore.resetTrainingProgram(programId)));
    }

    @Override
    public Single fetchPrograms(ProgramFetchUseCase.ProgramFetchRequest programFetchRequest) {
        // Clears hasMoreReplies on the cached comment instance itself, not on a copy.
        return stepCache.getTrainingProgramComment(programFetchRequest.programId)
                .map(comment -> {
                    ((ParentComment) comment).hasMoreReplies = false;
                    return (ParentComment) comment;
                });
    }

    @Override
    public Single getProgramHistory(ProgramHistoryUseCase.ProgramHistoryRequest programHistoryRequest) {
        return stepCache.getTrainingProgramComment(programHistoryRequest.programId)
                .flatMap(comment -> localStore.likeComment(programHistoryRequest.userId, new CommentActionApi(((Comment) comment).date, ((Comment) comment).user.id)))
                .map(commentApi -> commentsMapper.map((CommentApi) commentApi, programHistoryRequest.programId));
    }

    @Override
    public Single countPrograms(ProgramCountUseCase.ProgramCountRequest programCountRequest) {
        // A failed fetch yields an empty list instead of an error.
        return localStore.getComments(programCountRequest.userId, programCountRequest.since)
                .onErrorReturnItem(new CommentsListApi(0, false, new ArrayList()))
                .map(commentsListApi -> commentsMapper.map(commentsListApi))
                .flatMap(commentsList -> programCountRequest.since.longValue() == 0 ? stepCache.setTrainingProgramComments(commentsList).toSingleDefault(commentsList) : stepCache.appendComments(commentsList).toSingleDefault(commentsList));
    }

    @Override
    public Single loadExerciseList(ExerciseListLoader.ExerciseListRequest exerciseListRequest) {
        return localStore.postComment(exerciseListRequest.programId, new RequestCommentApi(exerciseListRequest.userId))
                .map(parentCommentApi -> commentsMapper.map(parentCommentApi))
                .flatMap(parentComment -> stepCache.addParentComment(parentComment).toSingleDefault(parentComment));
    }

    @Override
    public Single saveProgram(ProgramSaveUseCase.ProgramSaveRequest programSaveRequest) {
        return stepCache.getTrainingProgramComment(programSaveRequest.title)
                .flatMap(comment -> localStore.replyToComment(programSaveRequest.programId, new CommentReplyApi(new ReplyToCommentApi(((Comment) comment).date, ((Comment) comment).user.id), programSaveRequest.notes)))
                .map(commentApi -> commentsMapper.map((CommentApi) commentApi))
                .flatMap(comment -> stepCache.addReplyToComment((Comment) comment, programSaveRequest.title).toSingleDefault(comment));
    }

    @Override
    public Single deleteProgram(String trainingProgramId) {
        return downloadClient == null ? null : downloadClient.getCompletedShowed(trainingProgramId);
    }

    @Override
    public Single<TrainingProgramStep> getProgramStep(String trainingProgramId, String stepId) {
        return remoteStore.getStepStatus(trainingProgramId, stepId);
    }

    @Override
    public ActionBuilder renameProgram(String trainingProgramId) {
        return ActionBuilder.from(localStore.resetTrainingProgram(trainingProgramId).flatMapCompletable(responseBody -> loadCommentsForProgram(trainingProgramId)));
    }

    @Override
    public Single listPrograms(String trainingProgramId) {
        // On any failure, including a failed save, this falls back to the cached playlist. The
        // outdated flag is cleared only after a successful save.
        return localStore.getTrainingProgramPlaylist(trainingProgramId)
                .map(trainingProgramPlaylistApi -> trainingProgramMapper.map(trainingProgramPlaylistApi, trainingProgramId))
                .flatMapCompletable(steps -> remoteStore.savePlaylist(trainingProgramId, steps))
                .andThen(stepCache.setTrainingProgramPlaylistOutdated(trainingProgramId, false))
                .andThen(remoteStore.getCachedPlaylist(trainingProgramId))
                .onErrorResumeNext(throwable -> remoteStore.getCachedPlaylist(trainingProgramId));
    }

    @Override
    public Single exportProgram(String programId) {
        return stepCache.isTrainingProgramPlaylistOutdated(programId);
    }

    @Override
    public ActionBuilder setVolume(long trainingProgramId) {
        return ActionBuilder.from(localStore.submitTrainingProgram(String.valueOf(trainingProgramId)).ignoreElement());
    }

    @Override
    public Single syncCounts() {
        return stepCache.isTrainingProgramGroupsOutdated();
    }

    @Override
    public Single loadChallenge(String testimonyId) {
        return Single.just(downloader.getMediaPath(testimonyId));
    }

    @Override
    public Single loadChallengeTitle(String trainingProgramId) {
        return Single.wrap(localStore.getTestimonyGroup(trainingProgramId)
                .map(testimonyGroupApi -> trainingProgramMapper.map(testimonyGroupApi))
                .flatMap(group -> stepCache.setTrainingProgramTestimony(group).toSingleDefault(group))
                .flatMap(group -> stepCache.getTrainingProgramTestimony()));
    }

    @Override
    public Single sync() {
        // Store codes are resolved before mapping. On any error the cached program list is
        // returned instead.
        return localStore.getTrainingPrograms()
                .map(trainingProgramListApi -> trainingProgramMapper.map(trainingProgramListApi, storeCodeResolver.resolveStoreCodes(trainingProgramMapper.mapStoreCodes(trainingProgramListApi))))
                .flatMap(trainingPrograms -> remoteStore.saveTrainingPrograms((List<TrainingProgramGroup>) trainingPrograms).toSingleDefault(trainingPrograms))
                .flatMap(trainingPrograms -> stepCache.setTrainingProgramGroupsOutdated(false).toSingleDefault(trainingPrograms))
                .onErrorResumeNext(throwable -> remoteStore.getCachedTrainingPrograms());
    }

    @Override
    public Flowable<Integer> downloadProgramStep(String programId, String videoId) {
        // Video size is stored in megabytes and converted to bytes. Progress is rescaled to whole
        // percents of totalBytes, and repeats are dropped.
        return Flowable.fromPublisher(remoteStore.getVideo(programId, videoId)
                .map(video -> new VideoDownloadRequest(this, mbToBytes(video.size), video.videoUri, videoId))
                .flatMapPublisher(videoDownloadRequest -> {
                    DownloadTally tally = new DownloadTally(this, videoDownloadRequest.sizeBytes);
                    return downloadVideoFile(programId, videoDownloadRequest.videoId, videoDownloadRequest.videoUri)
                            .map(percentage -> videoDownloadRequest.sizeBytes * ((double) percentage.intValue() / 100.0d))
                            .doOnNext(d -> {
                                tally.downloadedBytes = d.doubleValue();
                            })
                            .map(d -> {
                                return (int) (tally.downloadedBytes * 100.0d / tally.totalBytes);
                            })
                            .distinctUntilChanged();
                })
                .doOnNext(percentage -> {
                    // Progress is pushed only when an observer is registered for this program. A
                    // value of 100 is reported as DOWNLOADED rather than as a percentage.
                    FlowableEmitter observer = (FlowableEmitter) downloadTasks.get(programId);
                    if (observer != null) {
                        observer.onNext(
                                percentage == 100
                                        ? new DownloadProgress(DownloadProgress.Status.DOWNLOADED)
                                        : new DownloadProgress(percentage)
                        );
                    }
                }));
    }

    @Override
    public Single searchPrograms(String trainingProgramId) {
        return downloadClient == null ? null : downloadClient.getHalfCompletedShowed(trainingProgramId);
    }

    @Override
    public ActionBuilder startProgramStep(String rawEntryId, String groupId) {
        // If the server call fails, the step is queued as pending so loadStepTitle can
        // retry it. Either way the playlist is flagged outdated.
        return ActionBuilder.from(localStore.completeTrainingProgramStep(rawEntryId, groupId)
                .flatMapCompletable(responseBody -> remoteStore.markStepCompleted(rawEntryId, groupId)
                        .flatMapCompletable(mark -> (Boolean) mark ? stepCache.setTrainingProgramGroupsOutdated(true) : ActionBuilder.complete())
                        .andThen(stepCache.setTrainingProgramPlaylistOutdated(rawEntryId, true))
                        .andThen(remoteStore.removePendingStep(rawEntryId, groupId)))
                .onErrorResumeNext(throwable -> remoteStore.addPendingStep(rawEntryId, groupId).andThen(stepCache.setTrainingProgramPlaylistOutdated(rawEntryId, true))));
    }

    @Override
    public ActionBuilder loadProgramDetail(String trainingProgramId, String videoId) {
        // Deletes the local file first; the remote record and the outdated flag are updated only
        // if the delete completes.
        return ActionBuilder.from(downloader.deleteMedia(videoId)
                .andThen(remoteStore.setVideoRemoved(trainingProgramId, videoId)
                        .andThen(stepCache.setTrainingProgramPlaylistOutdated(trainingProgramId, true))));
    }

    @Override
    public Single<TrainingProgram> getTrainingProgram(String trainingProgramId) {
        return remoteStore.getTrainingProgram(trainingProgramId);
    }

    @Override
    public ActionBuilder loadStepTitle(String programId) {
        // Replays every pending step through startProgramStep concurrently. Steps that fail again
        // are re-queued by that method's error path.
        return ActionBuilder.from(remoteStore.getPendingSteps(programId)
                .flatMapCompletable(items -> {
                    return ActionBuilder.merge(
                            ListStreams.of((List<TrainingProgramStep>) items).map(item -> startProgramStep(programId, item.id)).toList()
                    );
                }));
    }

    /**
     * Binary megabytes, for example 2.5 MB becomes 2.5 × 1048576 = 2621440 bytes.
     */
    private static double mbToBytes(double mb) {
        return mb * 1024.0d * 1024.0d;
    }

}
