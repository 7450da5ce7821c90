/*
 * Implements ChallengeRepository as RxJava streams over the challenge and comment APIs, two local
 * stores, preferences, media storage, a file downloader and two trackers. API results are mapped
 * and saved, and "outdated" flags are set that mark the challenge groups or one challenge's
 * playlist for refresh. Several reads fall back to stored data when the API fails. Step videos
 * download through downloadVideoFile, and getStepProgress recomputes its percentages and forwards
 * them to any relay in downloadListeners. Failed step check-ins are recorded as pending, and
 * removeChallenge re-sends them.
 */
package app.data;

import app.challenge.usecase.FetchChallengeProgress;
import app.challenge.usecase.FetchChallengeSteps;
import app.challenge.usecase.SaveChallengeChoice;
import app.challenge.usecase.SaveChallengeProgress;
import app.challenge.usecase.SetChallengeDays;
import app.challenge.usecase.SyncChallenge;
import app.model.ChallengeRepository;
import app.prefs.ChallengesPrefs;
import app.service.ChallengeApiService;
import app.service.FileDownloader;
import analytics.events.AnalyticsTracker;
import analytics.events.SfmcTracker;
import data.repository.TemporaryRankingRepository;
import media.MediaStorage;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import com.jakewharton.rxrelay2.BehaviorRelay;

import com.annimon.stream.Stream;
import com.quabenex.data.net.model.CommentActionApi;
import com.quabenex.data.net.model.CommentReplyApi;
import com.quabenex.data.net.model.CommentsListApi;
import com.quabenex.data.net.model.RequestCommentApi;
import com.quabenex.data.net.model.ReplyToCommentApi;
import com.quabenex.data.net.model.mapper.ChallengesApiMapper;
import com.quabenex.data.net.model.mapper.CommentsApiMapper;
import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.DownloadProgress;
import com.quabenex.domain.model.ParentComment;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChallengeRepositoryImpl implements ChallengeRepository {

  private final ChallengeApiService challengeApi;
  private final app.challenge.storage.ChallengeRepository database;
  private final ChallengesApiMapper challengesMapper;
  private final data.repository.ChallengeRepository commentStore;
  private final CommentsApiMapper commentsMapper;
  private final ChallengesPrefs challengeCache;
  private final TemporaryRankingRepository profileStore;
  private final SfmcTracker stepProvider;
  private final AnalyticsTracker detailProvider;
  private final MediaStorage downloadStorage;
  private final FileDownloader fileDownloader;
  /**
   * Progress relays keyed by the first argument of getStepProgress; the map is wrapped with
   * Collections.synchronizedMap, so each single get or put is synchronized.
   */
  private final Map<String, BehaviorRelay> downloadListeners = Collections.synchronizedMap(new HashMap<>());
  ChallengeRepositoryImpl(ChallengeApiService challengeApi, app.challenge.storage.ChallengeRepository database, ChallengesApiMapper challengesMapper, data.repository.ChallengeRepository commentStore, CommentsApiMapper commentsMapper, ChallengesPrefs challengeCache, TemporaryRankingRepository profileStore, SfmcTracker stepProvider, AnalyticsTracker detailProvider, MediaStorage downloadStorage, FileDownloader fileDownloader) {
    this.challengeApi = challengeApi;
    this.database = database;
    this.challengesMapper = challengesMapper;
    this.commentStore = commentStore;
    this.commentsMapper = commentsMapper;
    this.challengeCache = challengeCache;
    this.profileStore = profileStore;
    this.stepProvider = stepProvider;
    this.detailProvider = detailProvider;
    this.downloadStorage = downloadStorage;
    this.fileDownloader = fileDownloader;
  }
  @Override
  public Single logout() { return commentStore.isChallengeGroupsOutdated(); }
  /**
   * The stored video size is read as megabytes and converted to bytes. For example, a 2 MB video
   * gives totalBytes 2097152, a reported 50 becomes 1048576 bytes, and 100 * 1048576 / 2097152
   * gives 50 again. With size 0 the division yields NaN, which the int cast turns into 0. A
   * tracker is created per subscription inside flatMapPublisher, so concurrent subscribers never
   * share counts.
   */
  @Override
  public Flowable<Integer> getStepProgress(String paramString1, String paramString2) {
    return database.getStepVideo(paramString1, paramString2)

      .map(video -> {
        double d1 = video.size;
        double d2 = megabytesToBytes(d1);
        return new VideoDownloadRequest(this, d2, video.videoUri, paramString2);
      }
      )
      .flatMapPublisher(paramVideoDownloadInfo -> {
        double d1 = paramVideoDownloadInfo.sizeBytes;
        final ProgressTracker tracker = new ProgressTracker(this, d1);
        // Percentages are turned into byte counts, recorded, then turned back into a percentage
        return downloadVideoFile(paramString1, paramVideoDownloadInfo.challengeId, paramVideoDownloadInfo.videoUri)
          .map(percent -> {
            double i = paramVideoDownloadInfo.sizeBytes * (percent / 100.0D);
            return Double.valueOf(i);
          }
          )
          .doOnNext(paramDouble -> {
            // Every report is a cumulative value, so it replaces the recorded total.
            tracker.downloadedBytes = paramDouble.doubleValue();
          }
          )
          .map(paramProgressTracker -> {
            // The int cast truncates, so 99.9 becomes 99, and distinctUntilChanged then drops
            // repeated whole percentages.
            double p = 100.0D * tracker.downloadedBytes;
            double p2 = p / tracker.totalBytes;
            return Integer.valueOf((int) p2);
          }
          )
          .distinctUntilChanged();
      }
      )
      .doOnNext(paramInteger -> {
        int i = paramInteger.intValue();
        // If no relay is registered under the first argument, the value still reaches the
        // subscriber but no relay is notified; exactly 100 is sent as the DOWNLOADED status
        // instead of a number.
        BehaviorRelay localDownloadObserver = this.downloadListeners.get(paramString1);
        if (localDownloadObserver != null) {
          localDownloadObserver.accept(i != 100 ? new DownloadProgress(paramInteger.intValue()) : new DownloadProgress(DownloadProgress.Status.DOWNLOADED));
        }
      }
      );
  }
  /**
   * Refreshes the challenge's playlist through getChallengeBadge and then re-sends one step's
   * check-in; the emitted step list is ignored, and an error from the refresh skips the check-in.
   */
  private Completable downloadStepVideos(String paramString1, String paramString2) {
    return getChallengeBadge(paramString1)

      .flatMapCompletable(steps -> archiveChallenge(paramString2));
  }
  @Override
  public Completable startChallenge(String paramString) {

    // The API subscription runs first, then the three flag updates run in parallel, and the
    // database subscription runs only after all three complete; an API error stops the chain
    // before any local change.
    return challengeApi.subscribeToChallenge(paramString)
      .flatMapCompletable(comments -> Completable.mergeArray(
        commentStore.setChallengeGroupsOutdated(true),
        profileStore.resetTemporaryRanking(),
        commentStore.setChallengePlaylistOutdated(paramString, true)))
      .andThen(database.subscribeToChallenge(paramString));
  }
  /**
   * Multiplies by 1024 twice, e.g. 1.5 becomes 1572864.
   */
  private static double megabytesToBytes(double paramDouble) { return paramDouble * 1024.0D * 1024.0D; }
  @Override
  public Completable updateChallengeTitle(String paramString1, String paramString2) {
    // Deletes the step's media file, then its downloaded record, then flags the challenge's
    // playlist; an error stops the remaining steps.
    return downloadStorage.deleteMedia(paramString2)
      .andThen(database.removeDownloadedMedia(paramString1, paramString2).andThen(commentStore.setChallengePlaylistOutdated(paramString1, true)));
  }
  @Override
  public Completable archiveChallenge(String paramString) {
    // Loads the stored step and checks it in through the API. On success, if
    // getLastChallengeStepById emits true, the groups are flagged and the temporary ranking reset;
    // then the playlist is flagged and the pending check-in removed. An error from the API or
    // these updates instead records a pending check-in for removeChallenge to re-send. Either way
    // both trackers are then notified, and their errors and a failed challenge lookup are
    // swallowed; an error loading the step propagates.
    return commentStore.getChallengeStepById(paramString).flatMapCompletable(paramChallengeStep -> challengeApi.checkInStep(paramChallengeStep.challengeId, challengesMapper.map(paramChallengeStep)).flatMapCompletable(paramComment -> commentStore.getLastChallengeStepById(paramString).flatMapCompletable(paramBoolean -> paramBoolean.booleanValue() ? commentStore.setChallengeGroupsOutdated(true).andThen(profileStore.resetTemporaryRanking()) : Completable.complete()).andThen(commentStore.setChallengePlaylistOutdated(paramChallengeStep.challengeId, true)).andThen(database.removePendingCheckin(paramChallengeStep.challengeId, paramString))).onErrorResumeNext(paramThrowable -> database.addPendingCheckin(paramChallengeStep.challengeId, paramString).andThen(commentStore.setChallengePlaylistOutdated(paramChallengeStep.challengeId, true))).andThen(database.getChallenge(paramChallengeStep.challengeId)

      .flatMapCompletable(paramSubscribedChallenge -> Completable.mergeArray(this.stepProvider.trackChallengeStepCompleted(paramSubscribedChallenge.title, paramChallengeStep).onErrorComplete(), this.detailProvider.trackChallengeStepCompleted(paramSubscribedChallenge, paramChallengeStep).onErrorComplete()))
                                                                                                                                                              .onErrorComplete()));
  }
  @Override
  public Single getChallenges() {

    // The groups are saved and the outdated flag cleared before emitting. An error at any step,
    // including the save, switches to the stored groups, so callers see an error only if that read
    // fails too.
    return challengeApi.getChallenges()
      .map(challengesMapper::map)
      .flatMap(paramList -> database.saveChallengeGroups(paramList).toSingleDefault(paramList))
      .flatMap(paramList -> commentStore.setChallengeGroupsOutdated(false).toSingleDefault(paramList))
      .onErrorResumeNext(throwable -> database.getChallengeGroups());
  }
  @Override
  public Single getChallengeLabel(String paramString) { return Single.just(downloadStorage.getMediaPath(paramString)); }
  @Override
  public Single getChallengeHistory(String paramString) { return commentStore.isChallengePlaylistOutdated(paramString); }
  @Override
  public Single<Challenge> getChallenge(String paramString) { return database.getChallenge(paramString); }
  // Re-sends the check-in of every pending step of the challenge
  @Override
  public Completable removeChallenge(String paramString) {
    // Completable.merge subscribes to all per-step chains at once, each refreshing the playlist
    // itself. An empty list completes immediately, and one failing step fails the whole result.
    return database.getPendingCheckins(paramString)
      .flatMapCompletable(steps -> Completable.merge(Stream.of(steps).map(step -> downloadStepVideos(paramString, step.id)).toList()));
  }
  @Override
  public Single<ChallengeStep> getChallengeStep(String paramString1, String paramString2) { return database.getChallengeSteps(paramString1, paramString2); }
  @Override
  public Single setChallengeDays(SetChallengeDays.Params params) {
    // An API error is replaced by an empty CommentsListApi, so a failed request is mapped, stored
    // and emitted like an empty response. A days value of 0 replaces the stored comments; any
    // other value appends to them.
    return challengeApi.getComments(params.userId, params.days)
      .onErrorReturnItem(new CommentsListApi(0, false, new ArrayList()))
      .map(ps -> commentsMapper.map(ps))
      .flatMap(paramList -> {
        if (params.days.longValue() == 0L) {
          return commentStore.setChallengeComments(paramList).toSingleDefault(paramList);
        }
        return commentStore.appendComments(paramList).toSingleDefault(paramList);
      }
      );
  }
  @Override
  public Single getChallengeSteps(FetchChallengeSteps.Params params) {
    // A stored comment that is not a ParentComment ends the Single with a ClassCastException;
    // hasMoreReplies is forced to false on the emitted object.
    return commentStore.getChallengeComment(params.challengeId)
      .map(paramComment -> {
        ParentComment paramParentComment = (ParentComment) paramComment;
        paramParentComment.hasMoreReplies = false;
        return paramParentComment;
      }
      );
  }
  @Override
  public Single syncChallenge(SyncChallenge.Params params) {

    return challengeApi.postComment(params.userId, new RequestCommentApi(params.challengeId))
      .map(parentCommentApi -> commentsMapper.map(parentCommentApi))
      .flatMap(paramParentComment -> commentStore.addParentComment(paramParentComment).toSingleDefault(paramParentComment));
  }
  @Override
  public Single getProfile() {
    // Each preference accessor returns null rather than a Single when no ChallengesPrefs was
    // injected, so callers must check before subscribing.
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.getChallengesGreetingsShow();
  }
  @Override
  public Single getChallengeDetail(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.getHalfCompletedShowed(paramString);
  }
  @Override
  public Completable claimChallengeReward(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.markCompletedShowed(paramString);
  }
  @Override
  public Completable markChallengeDone(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.markHalfCompletedShowed(paramString);
  }
  @Override
  public Completable clearSession() {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.markChallengesGreetingsShow();
  }
  @Override
  public Single getChallengeSummary(String paramString) { return commentStore.getChallengeStepById(paramString); }
  @Override
  public Single getChallengeFriends(String paramString) { return challengeApi.getFriends(paramString).map(challengesMapper::map); }
  @Override
  public Single getChallengeStreak(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.getCompletedShowed(paramString);
  }
  @Override
  public Single getChallengeProgress(FetchChallengeProgress.Params params) {

    // The stored comment's date and author id identify it in the like request; the response is
    // mapped with the challenge id, and nothing is stored.
    return commentStore.getChallengeComment(params.challengeId)
      .flatMap(paramComment -> challengeApi.likeComment(params.userId, new CommentActionApi(paramComment.date, paramComment.user.id)))
      .map(paramCommentApi -> commentsMapper.map(paramCommentApi, params.challengeId));
  }
  @Override
  public Single saveChallengeProgress(SaveChallengeProgress.Params params) {

    // Here params.userId keys both the stored comment lookup and the stored reply,
    // params.challengeId is the first API argument and params.stepId goes into the reply body.
    return commentStore.getChallengeComment(params.userId)
      .flatMap(paramComment -> challengeApi.replyToComment(params.challengeId, new CommentReplyApi(new ReplyToCommentApi(paramComment.date, paramComment.user.id), params.stepId)))
      .map(paramCommentApi -> commentsMapper.map(paramCommentApi))
      .flatMap(paramChallengeComment -> commentStore.addReplyToComment(paramChallengeComment, params.userId).toSingleDefault(paramChallengeComment));
  }

  private Flowable<Integer> downloadVideoFile(String challengeId, String challengeStepId, String videoUri) {
    // Writes the download under the step id, emitting percentages that begin with 0;
    // distinctUntilChanged drops repeats such as a second 0. A 100 is held until the media is
    // recorded and the playlist flagged, so seeing 100 means both have finished.
    return fileDownloader.download(videoUri).toFlowable()
      .flatMap(downloadResult ->
        downloadStorage.writeMediaStream(challengeStepId, downloadResult.contentLength(), downloadResult.source())
          .startWith(0))
      .distinctUntilChanged()
      .flatMapSingle(progress ->
        progress == 100 ?
          database.addDownloadedMedia(challengeId, challengeStepId)
            .andThen(commentStore.setChallengePlaylistOutdated(challengeId, true))
            .toSingleDefault(progress) :
          Single.just(progress));
  }

  @Override
  public Single saveChallengeChoice(SaveChallengeChoice.Params params)
  {
    // Looks up the stored comment by params.choice, sends the action under params.userId and maps
    // the response with params.choice; nothing is stored.
    return commentStore.getChallengeComment(params.choice)

      .flatMap(paramComment -> {
        CommentActionApi localCommentActionApi = new CommentActionApi(paramComment.date, paramComment.user.id);
        return challengeApi.sendCommentAction(params.userId, localCommentActionApi);
      }
      )
      .map(paramCommentApi -> {

        return commentsMapper.map(paramCommentApi, params.choice);
      });
  }
  @Override
  public Single getChallengeBadge(String paramString) {

    // If the playlist request or its mapping fails, the merged steps already in the database take
    // its place. Either way the list is saved, copied to the comment store and the outdated flag
    // cleared, and the result is re-read with getMergedSteps, so the emitted list comes from the
    // database.
    return challengeApi.getPlaylist(paramString)
      .map(paramChallengesApi -> challengesMapper.map(paramChallengesApi, paramString))
      .onErrorResumeNext(paramThrowable -> database.getMergedSteps(paramString))
      .flatMap(paramList -> database.savePlayList(paramString, paramList)
                          .andThen(commentStore.setChallengeSteps(paramList))
                          .andThen(commentStore.setChallengePlaylistOutdated(paramString, false))
                          .andThen(database.getMergedSteps(paramString)));
  }

}
