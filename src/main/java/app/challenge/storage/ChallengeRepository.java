/*
 * Reads and writes challenge data through RxPaperBook's key-value storage and returns each
 * operation as a Single, Maybe or Completable, so nothing runs until the result is subscribed. The
 * challenge group list sits under one fixed key. The play list, pending check-ins and downloaded
 * media each use a key made by appending the challenge id to a prefix. Updates read the stored
 * list, change it in memory and write the whole list back. getMergedSteps combines the three
 * per-challenge lists into annotated steps, and the step and video lookups are built on it.
 */
package app.challenge.storage;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Video;
import com.pacoworks.rxpaper2.RxPaperBook;

import java.util.ArrayList;
import java.util.List;

public class ChallengeRepository {

	public Single<List<ChallengeGroup>> getChallengeGroups() {
		// When nothing is stored under the key, the supplied empty list is emitted instead.
		return RxPaperBook.with().read("CHALLENGE_GROUP_LIST", new ArrayList<>());
	}

	/**
	 * Walks the groups in stored order and takes the first challenge whose id equals challengeId;
	 * groups with a null challenge list and null entries are passed over.
	 */
	public Single<Challenge> getChallenge(final String challengeId) {
		return getChallengeGroups()
				.map(challengeGroups -> Stream.of(challengeGroups)
						.filter(challengeGroup -> challengeGroup.challenges != null)
						.flatMap(challengeGroup -> Stream.of(challengeGroup.challenges))
						.filter(challenge -> challenge != null && challengeId.equals(challenge.id))
						.findFirst()
						.orElse(null));
	}

	public Completable saveChallengeGroups(List<ChallengeGroup> challengeGroups) {
		return RxPaperBook.with().write("CHALLENGE_GROUP_LIST", challengeGroups);
	}

	/**
	 * Sets isSubscribed and adds one to subscribers on the first matching challenge, then saves
	 * the whole group list; the save runs even when nothing matched.
	 */
	public Completable subscribeToChallenge(String challengeId) {
		return getChallengeGroups().flatMapCompletable(challengeGroups -> {

			// As in the getChallenge lookup, a group without a challenge list (no featured
			// challenge) is skipped.
			Stream.of(challengeGroups)
					.filter(challengeGroup -> challengeGroup.challenges != null)
					.flatMap(challengeGroup -> Stream.of(challengeGroup.challenges))
					.filter(currentChallenge -> challengeId.equals(currentChallenge.id))
					.findFirst()
					.ifPresent(subscribedChallenge -> {
						subscribedChallenge.isSubscribed = true;
						subscribedChallenge.subscribers++;
					});

			return saveChallengeGroups(challengeGroups);
		});
	}

	public Completable savePlayList(String challengeId, List<ChallengeStep> playList) {
		// Each challenge has its own key, e.g. id "42" is stored under "CHALLENGE_PLAY_LIST42";
		// getMergedSteps reads this same key.
		return RxPaperBook.with().write("CHALLENGE_PLAY_LIST" + challengeId, playList);
	}

	public Single<List<ChallengeStep>> getPendingCheckins(String challengeId) {
		return RxPaperBook.with().read("CHALLENGE_PENDING_CHECKIN" + challengeId, new ArrayList<ChallengeStep>());
	}

	private Completable savePendingCheckin(String challengeId, List<ChallengeStep> pendingCheckinssList) {
		return RxPaperBook.with().write("CHALLENGE_PENDING_CHECKIN" + challengeId, pendingCheckinssList);
	}

	/**
	 * Resolves stepId to a step from the merged play list and saves it to the pending list for
	 * that challenge.
	 */
	public Completable addPendingCheckin(String challengeId, String stepId) {
		return getPendingCheckins(challengeId)
				.flatMapCompletable(pendingCheckins -> {
					// Duplicates are detected by id against the list as it was read, not by object
					// equality.
					boolean containsItem = Stream.of(pendingCheckins).anyMatch(checkin -> checkin.id.equals(stepId));

					return getChallengeSteps(challengeId, stepId).flatMapCompletable(challengeStep -> {

						// The step is appended only when it is not queued yet.
						if (!containsItem)
							pendingCheckins.add(challengeStep);

						return savePendingCheckin(challengeId, pendingCheckins);
					});
				});
	}

	/**
	 * Resolves the step as addPendingCheckin does and drops it with List.remove, which matches by
	 * equals; the list is saved whether or not an entry was removed.
	 */
	public Completable removePendingCheckin(String challengeId, String stepId) {
		return getPendingCheckins(challengeId)
				.flatMapCompletable(pendingCheckins -> getChallengeSteps(challengeId, stepId).flatMapCompletable(challengeStep -> {
					pendingCheckins.remove(challengeStep);
					return savePendingCheckin(challengeId, pendingCheckins);
				}));
	}

	public Single<List<String>> getDownloadedMedia(String challengeId) {
		return RxPaperBook.with().read("CHALLENGE_DOWNLOADED_MEDIA" + challengeId, new ArrayList<>());
	}

	private Completable saveDownloadedMedia(String challengeId, List<String> videoName) {
		return RxPaperBook.with().write("CHALLENGE_DOWNLOADED_MEDIA" + challengeId, videoName);
	}

	/**
	 * Appends without checking for an existing equal name; removeDownloadedMedia removes only the
	 * first equal entry.
	 */
	public Completable addDownloadedMedia(String challengeId, String videoName) {
		return getDownloadedMedia(challengeId)
				.flatMapCompletable(videoNames -> {
					videoNames.add(videoName);
					return saveDownloadedMedia(challengeId, videoNames);
				});
	}

	public Completable removeDownloadedMedia(String challengeId, String videoName) {
		return getDownloadedMedia(challengeId)
				.flatMapCompletable(videoNames -> {
					videoNames.remove(videoName);
					return saveDownloadedMedia(challengeId, videoNames);
				});
	}

	/**
	 * Steps come from getMergedSteps, so the step returned already carries its hasDownload and
	 * isCompleted flags.
	 */
	public Single<ChallengeStep> getChallengeSteps(String challengeId, String stepId) {
		return getMergedSteps(challengeId)
				.map(mediaList -> Stream.of(mediaList)
						.filter(challengeStep -> challengeStep != null && stepId.equals(challengeStep.id))
						.findFirst()
						.orElse(null));
	}

	/**
	 * The step's own video takes precedence over the free class video; the result is empty when
	 * neither exists.
	 */
	public Maybe<Video> getStepVideo(String challengeId, String stepId) {
		return getChallengeSteps(challengeId, stepId).flatMapMaybe(challengeStep -> {

			if (challengeStep.video != null)
				return Maybe.just(challengeStep.video);
			else if (challengeStep.freeClass != null && challengeStep.freeClass.video != null)
				return Maybe.just(challengeStep.freeClass.video);
			else return Maybe.empty();
		});
	}

	public Single<List<ChallengeStep>> getMergedSteps(String challengeId) {

		// The zipper returns a Single that reads the play list rather than a plain value; the
		// closing flatMap subscribes to it, giving a single Single of the annotated steps.
		return Single.zip(
				getDownloadedMedia(challengeId),
				getPendingCheckins(challengeId),
				(downloadedIds, pendingCheckinIds) -> RxPaperBook.with().read("CHALLENGE_PLAY_LIST" + challengeId, new ArrayList<ChallengeStep>()).doOnSuccess(playList -> {

					Stream.of(playList).forEach(challengeStep -> {
						// A step counts as downloaded when its id is among the downloaded-media
						// strings, and the flag is recomputed on every read.
						challengeStep.hasDownload = downloadedIds.contains(challengeStep.id);

						// A stored true completion is kept; otherwise a step is marked complete
						// while a pending check-in has its id, e.g. pending [s1] turns s1's
						// isCompleted true.
						if (!challengeStep.isCompleted)
							challengeStep.isCompleted = Stream.of(pendingCheckinIds).anyMatch(checkin -> checkin.id.equals(challengeStep.id));
					});

				}).map(mediaList -> Stream.of(mediaList).map(challengeStep -> challengeStep).toList())
		).flatMap(singleSingle -> singleSingle);
	}
}
