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
import X5.b_2;
import X5.h_2;
import X5.t_2;
import x6.a_2;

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

/**
 * Combines the remote challenge service, local storage, preference flags and media files. Most
 * methods chain these steps so the local cache is written only after the remote call yields data.
 */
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
   * Keyed by the first argument of downloadVideo. Wrapped as synchronized because progress
   * callbacks may reach it from other threads.
   */
  private final Map<String, a_2> downloadListeners = Collections.synchronizedMap(new HashMap<>());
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
  public t_2 logout() { return commentStore.isChallengeGroupsOutdated(); }
  @Override
  public h_2<Integer> getStepProgress(String paramString1, String paramString2) {
    // Size is read in megabytes and turned into bytes before tracking. For example, 2.5 MB becomes
    // 2621440 bytes.
    return database.getStepVideo(paramString1, paramString2)

      .r(video -> {
        double d1 = video.size;
        double d2 = megabytesToBytes(d1);
        return new VideoDownloadRequest(this, d2, video.videoUri, paramString2);
      }
      )
      .n(paramVideoDownloadInfo -> {
        double d1 = paramVideoDownloadInfo.sizeBytes;
        final ProgressTracker tracker = new ProgressTracker(this, d1);
        // Percentages are turned into byte counts, recorded, then turned back into a percentage
        return downloadVideoFile(paramString1, paramVideoDownloadInfo.challengeId, paramVideoDownloadInfo.videoUri)
          .F(percent -> {
            // For a 10485760-byte video, a report of 50 percent gives 5242880 bytes.
            double i = paramVideoDownloadInfo.sizeBytes * (percent / 100.0D);
            return Double.valueOf(i);
          }
          )
          .t(paramDouble -> {
            // Every report is a cumulative value, so it replaces the recorded total.
            tracker.downloadedBytes = paramDouble.doubleValue();
          }
          )
          .F(paramProgressTracker -> {
            // With totalBytes of zero this division yields NaN or infinity, and the int cast turns
            // that into 0 or Integer.MAX_VALUE.
            double p = 100.0D * tracker.downloadedBytes;
            double p2 = p / tracker.totalBytes;
            return Integer.valueOf((int) p2);
          }
          )
          .m();
      }
      )
      .t(paramInteger -> {
        int i = paramInteger.intValue();
        a_2 localDownloadObserver = (a_2) this.downloadListeners.get(paramString1);
        if (localDownloadObserver != null) {
          // Exactly 100 is reported as a finished download instead of a percentage; observers see
          // nothing if none is registered for this key.
          localDownloadObserver.c(i != 100 ? new DownloadProgress(paramInteger.intValue()) : new DownloadProgress(DownloadProgress.Status.DOWNLOADED));
        }
      }
      );
  }
  /**
   * Refreshes the playlist first, then re-sends the check-in for one step.
   */
  private b_2 downloadStepVideos(String paramString1, String paramString2) {
    return getChallengeBadge(paramString1)

      .m(steps -> archiveChallenge(paramString2));
  }
  @Override
  public b_2 startChallenge(String paramString) {

    // Local flags are reset only after the server accepts the subscription, and the local
    // subscription is stored last.
    return challengeApi.subscribeToChallenge(paramString)
      .m(comments -> b_2.s(
        commentStore.setChallengeGroupsOutdated(true),
        profileStore.resetTemporaryRanking(),
        commentStore.setChallengePlaylistOutdated(paramString, true)))
      .d(database.subscribeToChallenge(paramString));
  }
  /**
   * Uses binary megabytes: 1 MB is 1048576 bytes.
   */
  private static double megabytesToBytes(double paramDouble) { return paramDouble * 1024.0D * 1024.0D; }
  @Override
  public b_2 updateChallengeTitle(String paramString1, String paramString2) {
    // The media file is deleted before the database record, and the playlist is then marked
    // outdated so it reloads.
    return downloadStorage.deleteMedia(paramString2)
      .d(database.removeDownloadedMedia(paramString1, paramString2).d(commentStore.setChallengePlaylistOutdated(paramString1, true)));
  }
  @Override
  public b_2 archiveChallenge(String paramString) {
    // On a successful check-in, a last step also resets groups and ranking, and the pending entry
    // is removed. On failure, the check-in is queued as pending instead of failing. Tracking
    // failures are swallowed.
    return commentStore.getChallengeStepById(paramString).m(paramChallengeStep -> challengeApi.checkInStep(paramChallengeStep.challengeId, challengesMapper.map(paramChallengeStep)).m(paramComment -> commentStore.getLastChallengeStepById(paramString).m(paramBoolean -> paramBoolean.booleanValue() ? commentStore.setChallengeGroupsOutdated(true).d(profileStore.resetTemporaryRanking()) : b_2.h()).d(commentStore.setChallengePlaylistOutdated(paramChallengeStep.challengeId, true)).d(database.removePendingCheckin(paramChallengeStep.challengeId, paramString))).y(paramThrowable -> database.addPendingCheckin(paramChallengeStep.challengeId, paramString).d(commentStore.setChallengePlaylistOutdated(paramChallengeStep.challengeId, true))).d(database.getChallenge(paramChallengeStep.challengeId)

      .m(paramSubscribedChallenge -> b_2.s(this.stepProvider.trackChallengeStepCompleted(paramSubscribedChallenge.title, paramChallengeStep).w(), this.detailProvider.trackChallengeStepCompleted(paramSubscribedChallenge, paramChallengeStep).w()))
                                                                                                                                                              .w()));
  }
  @Override
  public t_2 getChallenges() {

    // Saves groups and clears the outdated flag only on remote success; any error falls back to
    // the stored groups.
    return challengeApi.getChallenges()
      .r(challengesMapper::map)
      .l(paramList -> database.saveChallengeGroups(paramList).I(paramList))
      .l(paramList -> commentStore.setChallengeGroupsOutdated(false).I(paramList))
      .u(throwable -> database.getChallengeGroups());
  }
  @Override
  public t_2 getChallengeLabel(String paramString) { return t_2.q(downloadStorage.getMediaPath(paramString)); }
  @Override
  public t_2 getChallengeHistory(String paramString) { return commentStore.isChallengePlaylistOutdated(paramString); }
  @Override
  public t_2<Challenge> getChallenge(String paramString) { return database.getChallenge(paramString); }
  // Re-sends the check-in of every pending step of the challenge
  @Override
  public b_2 removeChallenge(String paramString) {
    // Steps are re-sent one after another, not in parallel.
    return database.getPendingCheckins(paramString)
      .m(steps -> b_2.r(Stream.of(steps).map(step -> downloadStepVideos(paramString, step.id)).toList()));
  }
  @Override
  public t_2<ChallengeStep> getChallengeStep(String paramString1, String paramString2) { return database.getChallengeSteps(paramString1, paramString2); }
  @Override
  public t_2 setChallengeDays(SetChallengeDays.Params params) {
    return challengeApi.getComments(params.userId, params.days)
      .w(new CommentsListApi(0, false, new ArrayList()))
      .r(ps -> commentsMapper.map(ps))
      .l(paramList -> {
        // Page zero replaces the stored comments, and later pages append to them.
        if (params.days.longValue() == 0L) {
          return commentStore.setChallengeComments(paramList).I(paramList);
        }
        return commentStore.appendComments(paramList).I(paramList);
      }
      );
  }
  @Override
  public t_2 getChallengeSteps(FetchChallengeSteps.Params params) {
    return commentStore.getChallengeComment(params.challengeId)
      .r(paramComment -> {
        ParentComment paramParentComment = (ParentComment) paramComment;
        // Replies are treated as fully loaded for a comment read from the local store.
        paramParentComment.hasMoreReplies = false;
        return paramParentComment;
      }
      );
  }
  @Override
  public t_2 syncChallenge(SyncChallenge.Params params) {

    return challengeApi.postComment(params.userId, new RequestCommentApi(params.challengeId))
      .r(parentCommentApi -> commentsMapper.map(parentCommentApi))
      .l(paramParentComment -> commentStore.addParentComment(paramParentComment).I(paramParentComment));
  }
  @Override
  public t_2 getProfile() {
    // The remaining preference methods return null instead of a stream when no preferences were
    // supplied.
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.getChallengesGreetingsShow();
  }
  @Override
  public t_2 getChallengeDetail(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.getHalfCompletedShowed(paramString);
  }
  @Override
  public b_2 claimChallengeReward(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.markCompletedShowed(paramString);
  }
  @Override
  public b_2 markChallengeDone(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.markHalfCompletedShowed(paramString);
  }
  @Override
  public b_2 clearSession() {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.markChallengesGreetingsShow();
  }
  @Override
  public t_2 getChallengeSummary(String paramString) { return commentStore.getChallengeStepById(paramString); }
  @Override
  public t_2 getChallengeFriends(String paramString) { return challengeApi.getFriends(paramString).r(challengesMapper::map); }
  @Override
  public t_2 getChallengeStreak(String paramString) {
    if (challengeCache == null) {
      return null;
    }
    return challengeCache.getCompletedShowed(paramString);
  }
  @Override
  public t_2 getChallengeProgress(FetchChallengeProgress.Params params) {

    // The server identifies the comment by its date and author id, not by its local id.
    return commentStore.getChallengeComment(params.challengeId)
      .l(paramComment -> challengeApi.likeComment(params.userId, new CommentActionApi(paramComment.date, paramComment.user.id)))
      .r(paramCommentApi -> commentsMapper.map(paramCommentApi, params.challengeId));
  }
  @Override
  public t_2 saveChallengeProgress(SaveChallengeProgress.Params params) {

    return commentStore.getChallengeComment(params.userId)
      .l(paramComment -> challengeApi.replyToComment(params.challengeId, new CommentReplyApi(new ReplyToCommentApi(paramComment.date, paramComment.user.id), params.stepId)))
      .r(paramCommentApi -> commentsMapper.map(paramCommentApi))
      .l(paramChallengeComment -> commentStore.addReplyToComment(paramChallengeComment, params.userId).I(paramChallengeComment));
  }

  private h_2<Integer> downloadVideoFile(String challengeId, String challengeStepId, String videoUri) {
    // Writing starts at 0, and the download is recorded as complete only when progress reaches
    // 100.
    return fileDownloader.download(videoUri).F()
      .w(downloadResult ->
        downloadStorage.writeMediaStream(challengeStepId, downloadResult.contentLength(), downloadResult.source())
          .M(0))
      .m()
      .A(progress ->
        progress == 100 ?
          database.addDownloadedMedia(challengeId, challengeStepId)
            .d(commentStore.setChallengePlaylistOutdated(challengeId, true))
            .I(progress) :
          t_2.q(progress));
  }

  @Override
  public t_2 saveChallengeChoice(SaveChallengeChoice.Params params)
  {
    return commentStore.getChallengeComment(params.choice)

      .l(paramComment -> {
        CommentActionApi localCommentActionApi = new CommentActionApi(paramComment.date, paramComment.user.id);
        return challengeApi.sendCommentAction(params.userId, localCommentActionApi);
      }
      )
      .r(paramCommentApi -> {

        return commentsMapper.map(paramCommentApi, params.choice);
      });
  }
  @Override
  public t_2 getChallengeBadge(String paramString) {

    // Whether remote or fallback, the list is saved, the outdated flag is cleared, and the merged
    // steps are returned.
    return challengeApi.getPlaylist(paramString)
      .r(paramChallengesApi -> challengesMapper.map(paramChallengesApi, paramString))
      .u(paramThrowable -> database.getMergedSteps(paramString))
      .l(paramList -> database.savePlayList(paramString, paramList)
                          .d(commentStore.setChallengeSteps(paramList))
                          .d(commentStore.setChallengePlaylistOutdated(paramString, false))
                          .f(database.getMergedSteps(paramString)));
  }

}
