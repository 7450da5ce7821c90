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
import reactive.FlowTask;
import reactive.SingleTask;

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
import com.quabenex.domain.model.ParentComment;

import data.repository.TrainingProgramRepository;

import billing.InAppHelper;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stream.ListStreams;

import media.MediaStorage;

import retrofit2.HttpException;

import progress.DownloadObserver;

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
    public ActionBuilder applyCoupon(String couponCode) {
        // Maps server errors to domain errors: an HTTP 412 becomes CouponExpiredException, a
        // NotFoundException becomes CouponInvalidException, and all other errors pass through
        // unchanged.
        return localStore.addCoupon(new AddCouponApi(couponCode))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        return ((HttpException) throwable).response().code() == 412 ? SingleTask.error(new CouponExpiredException()) : SingleTask.error(throwable);
                    }
                    return throwable instanceof NotFoundException ? SingleTask.error(new CouponInvalidException()) : SingleTask.error(throwable);
                })
                .ignoreElement();
    }

    @Override
    public ActionBuilder cancelDownload(String programId) {
        // Returns null, not an empty action, when downloadClient is null; callers must check
        // before subscribing.
        return downloadClient == null ? null : downloadClient.markCompletedShowed(programId);
    }

    @Override
    public ActionBuilder cancelTrainingDownload(String trainingProgramId) {
        return downloadClient == null ? null : downloadClient.markHalfCompletedShowed(trainingProgramId);
    }

    @Override
    public SingleTask dislikeComment(ProgramCreateUseCase.ProgramCreateRequest programCreateRequest) {
        return stepCache.getTrainingProgramComment(programCreateRequest.commentId)
                .flatMap(parentComment -> localStore.dislikeComment(programCreateRequest.trainingProgramId, new CommentActionApi(parentComment.date, parentComment.user.id)))
                .map(commentApi -> commentsMapper.map(commentApi, programCreateRequest.commentId));
    }

    /**
     * Emits 0 first, then write progress percentages with repeats dropped. On exactly 100 the
     * video is recorded as downloaded and the playlist is flagged outdated before 100 is passed
     * on.
     */
    private FlowTask downloadVideoFile(String programId, String videoId, String videoUri) {
        return videoSource.download(videoUri)
                .toFlowTask()
                .flatMap(responseBody -> downloader.writeMediaStream(videoId, responseBody.contentLength(), responseBody.source()).startWith(0))
                .distinctUntilChanged()
                .flatMapSingle(percentage -> {
                    // The completion side effects run only for a value equal to 100. A stream that
                    // ends below 100 leaves the video unmarked.
                    return 100 == percentage ? remoteStore.setVideoDownloaded(programId, videoId).andThen(stepCache.setTrainingProgramPlaylistOutdated(programId, true)).toSingleDefault(percentage) : SingleTask.just(percentage);
                });
    }

    /**
     * Flags groups and this program's playlist as outdated before resetting it remotely, so later
     * reads refetch.
     */
    public ActionBuilder loadCommentsForProgram(String programId) {
        return ActionBuilder.mergeArray(stepCache.setTrainingProgramGroupsOutdated(true), stepCache.setTrainingProgramPlaylistOutdated(programId, true)).andThen(remoteStore.resetTrainingProgram(programId));
    }

    @Override
    public SingleTask getCommentById(ProgramFetchUseCase.ProgramFetchRequest programFetchRequest) {
        // Clears hasMoreReplies on the cached comment instance itself, not on a copy.
        return stepCache.getTrainingProgramComment(programFetchRequest.commentId)
                .map(comment -> {
                    ((ParentComment) comment).hasMoreReplies = false;
                    return (ParentComment) comment;
                });
    }

    @Override
    public SingleTask getCommentReplies(ProgramHistoryUseCase.ProgramHistoryRequest programHistoryRequest) {
        return stepCache.getTrainingProgramComment(programHistoryRequest.commentId)
                .flatMap(comment -> localStore.likeComment(programHistoryRequest.trainingProgramId, new CommentActionApi(comment.date, comment.user.id)))
                .map(commentApi -> commentsMapper.map(commentApi, programHistoryRequest.commentId));
    }

    @Override
    public SingleTask getCommentsList(ProgramCountUseCase.ProgramCountRequest programCountRequest) {
        // A failed fetch yields an empty list instead of an error.
        return localStore.getComments(programCountRequest.trainingProgramId, programCountRequest.offset)
                .onErrorReturnItem(new CommentsListApi(0, false, new ArrayList()))
                .map(commentsListApi -> commentsMapper.map(commentsListApi))
                .flatMap(commentsList -> programCountRequest.offset.longValue() == 0 ? stepCache.setTrainingProgramComments(commentsList).toSingleDefault(commentsList) : stepCache.appendComments(commentsList).toSingleDefault(commentsList));
    }

    @Override
    public SingleTask postComment(ExerciseListLoader.ExerciseListRequest exerciseListRequest) {
        return localStore.postComment(exerciseListRequest.trainingProgramId, new RequestCommentApi(exerciseListRequest.text))
                .map(parentCommentApi -> commentsMapper.map(parentCommentApi))
                .flatMap(parentComment -> stepCache.addParentComment(parentComment).toSingleDefault(parentComment));
    }

    @Override
    public SingleTask replyToComment(ProgramSaveUseCase.ProgramSaveRequest programSaveRequest) {
        return stepCache.getTrainingProgramComment(programSaveRequest.commentId)
                .flatMap(comment -> localStore.replyToComment(programSaveRequest.trainingProgramId, new CommentReplyApi(new ReplyToCommentApi(comment.date, comment.user.id), programSaveRequest.text)))
                .map(commentApi -> commentsMapper.map(commentApi))
                .flatMap(comment -> stepCache.addReplyToComment(comment, programSaveRequest.commentId).toSingleDefault(comment));
    }

    @Override
    public SingleTask getDownloadState(String trainingProgramId) {
        return downloadClient == null ? null : downloadClient.getCompletedShowed(trainingProgramId);
    }

    @Override
    public SingleTask getGroupStatus(String trainingProgramId, String stepId) {
        return remoteStore.getStepStatus(trainingProgramId, stepId);
    }

    @Override
    public ActionBuilder getMeasureImages(String trainingProgramId) {
        return localStore.resetTrainingProgram(trainingProgramId).flatMapAction(responseBody -> loadCommentsForProgram(trainingProgramId));
    }

    @Override
    public SingleTask getPlaylist(String trainingProgramId) {
        // On any failure, including a failed save, this falls back to the cached playlist. The
        // outdated flag is cleared only after a successful save.
        return localStore.getTrainingProgramPlaylist(trainingProgramId)
                .map(trainingProgramPlaylistApi -> trainingProgramMapper.map(trainingProgramPlaylistApi, trainingProgramId))
                .flatMapAction(testimonies -> remoteStore.savePlaylist(trainingProgramId, testimonies))
                .andThen(stepCache.setTrainingProgramPlaylistOutdated(trainingProgramId, false))
                .andThenSingle(remoteStore.getCachedPlaylist(trainingProgramId))
                .onErrorResumeNext(throwable -> remoteStore.getCachedPlaylist(trainingProgramId));
    }

    @Override
    public SingleTask getRemoteComments(String programId) {
        return stepCache.isTrainingProgramPlaylistOutdated(programId);
    }

    @Override
    public ActionBuilder getTrainingProgram(long trainingProgramId) {
        return localStore.submitTrainingProgram(trainingProgramId).ignoreElement();
    }

    @Override
    public SingleTask getStoreCodes() {
        return stepCache.isTrainingProgramGroupsOutdated();
    }

    @Override
    public SingleTask getTestimony(String testimonyId) {
        return SingleTask.just(downloader.getMediaPath(testimonyId));
    }

    @Override
    public SingleTask getTestimonyGroup(String trainingProgramId) {
        return localStore.getTestimonyGroup(trainingProgramId)
                .map(testimonyGroupApi -> trainingProgramMapper.map(testimonyGroupApi))
                .flatMap(group -> stepCache.setTrainingProgramTestimony(group).toSingleDefault(group))
                .flatMap(group -> stepCache.getTrainingProgramTestimony());
    }

    @Override
    public SingleTask getTrainingPrograms() {
        // Store codes are resolved before mapping. On any error the cached program list is
        // returned instead.
        return localStore.getTrainingPrograms()
                .map(trainingProgramListApi -> trainingProgramMapper.map(trainingProgramListApi, storeCodeResolver.resolveStoreCodes(trainingProgramMapper.mapStoreCodes(trainingProgramListApi))))
                .flatMap(trainingPrograms -> remoteStore.saveTrainingPrograms(trainingPrograms).toSingleDefault(trainingPrograms))
                .flatMap(trainingPrograms -> stepCache.setTrainingProgramGroupsOutdated(false).toSingleDefault(trainingPrograms))
                .onErrorResumeNext(throwable -> remoteStore.getCachedTrainingPrograms());
    }

    @Override
    public FlowTask downloadVideo(String programId, String videoId) {
        // Video size is stored in megabytes and converted to bytes. Progress is rescaled to whole
        // percents of totalBytes, and repeats are dropped.
        return remoteStore.getVideo(programId, videoId)
                .map(video -> new VideoDownloadRequest(this, mbToBytes(video.size), video.videoUri, videoId))
                .flatMapPublisher(videoDownloadRequest -> {
                    DownloadTally tally = new DownloadTally(this, videoDownloadRequest.sizeBytes);
                    return downloadVideoFile(programId, videoDownloadRequest.videoId, videoDownloadRequest.videoUri)
                            .map(percentage -> videoDownloadRequest.sizeBytes * ((double) percentage.intValue() / 100.0d))
                            .doOnNext(d -> {
                                tally.downloadedBytes = tally.downloadedBytes + d.doubleValue();
                            })
                            .map(d -> {
                                return (int) (tally.downloadedBytes * 100.0d / tally.totalBytes);
                            })
                            .distinctUntilChanged();
                })
                .doOnNext(percentage -> {
                    // Progress is pushed only when an observer is registered for this program. A
                    // value of 100 is reported as DOWNLOADED rather than as a percentage.
                    DownloadObserver observer = (DownloadObserver) downloadTasks.get(programId);
                    if (observer != null) {
                        observer.emit(
                                percentage == 100
                                        ? new DownloadProgress(DownloadProgress.Status.DOWNLOADED)
                                        : new DownloadProgress(percentage)
                        );
                    }
                });
    }

    @Override
    public SingleTask pauseDownload(String trainingProgramId) {
        return downloadClient == null ? null : downloadClient.getHalfCompletedShowed(trainingProgramId);
    }

    @Override
    public ActionBuilder likeTestimony(String rawEntryId, String groupId) {
        // If the server call fails, the step is queued as pending so removeTrainingDownloads can
        // retry it. Either way the playlist is flagged outdated.
        return localStore.completeTrainingProgramStep(rawEntryId, groupId)
                .flatMapAction(responseBody -> remoteStore.markStepCompleted(rawEntryId, groupId)
                        .flatMapAction(mark -> mark ? stepCache.setTrainingProgramGroupsOutdated(true) : ActionBuilder.complete())
                        .andThen(stepCache.setTrainingProgramPlaylistOutdated(rawEntryId, true))
                        .andThen(remoteStore.removePendingStep(rawEntryId, groupId)))
                .onErrorResumeNext(throwable -> remoteStore.addPendingStep(rawEntryId, groupId).andThen(stepCache.setTrainingProgramPlaylistOutdated(rawEntryId, true)));
    }

    @Override
    public ActionBuilder markVideoWatched(String trainingProgramId, String videoId) {
        // Deletes the local file first; the remote record and the outdated flag are updated only
        // if the delete completes.
        return downloader.deleteMedia(videoId)
                .andThen(remoteStore.setVideoRemoved(trainingProgramId, videoId)
                        .andThen(stepCache.setTrainingProgramPlaylistOutdated(trainingProgramId, true)));
    }

    @Override
    public SingleTask getVideoLikes(String testimonyId) {
        return remoteStore.getVideoLikes(testimonyId);
    }

    @Override
    public ActionBuilder removeTrainingDownloads(String programId) {
        // Replays every pending step through likeTestimony concurrently. Steps that fail again are
        // re-queued by that method's error path.
        return remoteStore.getPendingSteps(programId)
                .flatMapAction(items -> {
                    return ActionBuilder.merge(
                            ListStreams.of(items).map(item -> likeTestimony(programId, item.id)).toList()
                    );
                });
    }

    /**
     * Binary megabytes, for example 2.5 MB becomes 2.5 × 1048576 = 2621440 bytes.
     */
    private static double mbToBytes(double mb) {
        return mb * 1024.0d * 1024.0d;
    }

}
