package app.challenge.storage;

import X5.b_2;
import X5.t_2;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Video;
import com.pacoworks.rxpaper2.RxPaperBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists challenge data through RxPaperBook, one key for the group list and per-challenge keys
 * suffixed with the challenge id.
 */
public class ChallengeRepository {

	public t_2<List<ChallengeGroup>> getChallengeGroups() {
		// An empty list is the default when nothing has been stored yet.
		return RxPaperBook.with().read("CHALLENGE_GROUP_LIST", new ArrayList<>());
	}

	/**
	 * Emits the first challenge with a matching id across all groups; groups with null challenges
	 * and null entries are skipped.
	 */
	public t_2<Challenge> getChallenge(final String challengeId) {
		return getChallengeGroups()
				.r(challengeGroups -> Stream.of(challengeGroups)
						.filter(challengeGroup -> challengeGroup.challenges != null)
						.flatMap(challengeGroup -> Stream.of(challengeGroup.challenges))
						.filter(challenge -> challenge != null && challengeId.equals(challenge.id))
						.findFirst()
						.orElse(null));
	}

	public b_2 saveChallengeGroups(List<ChallengeGroup> challengeGroups) {
		return RxPaperBook.with().write("CHALLENGE_GROUP_LIST", challengeGroups);
	}

	public b_2 subscribeToChallenge(String challengeId) {
		// Marks the matching challenge as subscribed and bumps its subscriber count, then writes
		// the whole group list back.
		return getChallengeGroups().m(challengeGroups -> {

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

	public b_2 savePlayList(String challengeId, List<ChallengeStep> playList) {
		// The key is the prefix plus the challenge id, so each challenge has its own stored play
		// list.
		return RxPaperBook.with().write("CHALLENGE_PLAY_LIST" + challengeId, playList);
	}

	public t_2<List<ChallengeStep>> getPendingCheckins(String challengeId) {
		return RxPaperBook.with().read("CHALLENGE_PENDING_CHECKIN" + challengeId, new ArrayList<ChallengeStep>());
	}

	private b_2 savePendingCheckin(String challengeId, List<ChallengeStep> pendingCheckinssList) {
		return RxPaperBook.with().write("CHALLENGE_PENDING_CHECKIN" + challengeId, pendingCheckinssList);
	}

	public b_2 addPendingCheckin(String challengeId, String stepId) {
		return getPendingCheckins(challengeId)
				.m(pendingCheckins -> {
					// containsItem is true when a check-in with this step id is already stored.
					boolean containsItem = Stream.of(pendingCheckins).anyMatch(checkin -> checkin.id.equals(stepId));

					return getChallengeSteps(challengeId, stepId).m(challengeStep -> {

						// The step is appended only when it is not queued yet.
						if (!containsItem)
							pendingCheckins.add(challengeStep);

						return savePendingCheckin(challengeId, pendingCheckins);
					});
				});
	}

	public b_2 removePendingCheckin(String challengeId, String stepId) {
		return getPendingCheckins(challengeId)
				.m(pendingCheckins -> getChallengeSteps(challengeId, stepId).m(challengeStep -> {
					// Removal goes through List.remove, so it depends on how ChallengeStep
					// implements equals.
					pendingCheckins.remove(challengeStep);
					return savePendingCheckin(challengeId, pendingCheckins);
				}));
	}

	public t_2<List<String>> getDownloadedMedia(String challengeId) {
		return RxPaperBook.with().read("CHALLENGE_DOWNLOADED_MEDIA" + challengeId, new ArrayList<>());
	}

	private b_2 saveDownloadedMedia(String challengeId, List<String> videoName) {
		return RxPaperBook.with().write("CHALLENGE_DOWNLOADED_MEDIA" + challengeId, videoName);
	}

	/**
	 * Duplicates are not checked, so adding the same name twice stores it twice.
	 */
	public b_2 addDownloadedMedia(String challengeId, String videoName) {
		return getDownloadedMedia(challengeId)
				.m(videoNames -> {
					videoNames.add(videoName);
					return saveDownloadedMedia(challengeId, videoNames);
				});
	}

	public b_2 removeDownloadedMedia(String challengeId, String videoName) {
		return getDownloadedMedia(challengeId)
				.m(videoNames -> {
					// Only the first occurrence of the name is removed.
					videoNames.remove(videoName);
					return saveDownloadedMedia(challengeId, videoNames);
				});
	}

	public t_2<ChallengeStep> getChallengeSteps(String challengeId, String stepId) {
		return getMergedSteps(challengeId)
				.r(mediaList -> Stream.of(mediaList)
						.filter(challengeStep -> challengeStep != null && stepId.equals(challengeStep.id))
						.findFirst()
						.orElse(null));
	}

	/**
	 * The step's own video takes precedence over the free class video; the result is null when
	 * neither exists.
	 */
	public t_2<Video> getStepVideo(String challengeId, String stepId) {
		return getChallengeSteps(challengeId, stepId).r(challengeStep -> {

			if (challengeStep.video != null)
				return challengeStep.video;
			else if (challengeStep.freeClass != null && challengeStep.freeClass.video != null)
				return challengeStep.freeClass.video;
			else return null;
		});
	}

	/**
	 * Reads the play list and decorates each step: hasDownload comes from the downloaded ids, and
	 * isCompleted becomes true when a pending check-in matches.
	 */
	public t_2<List<ChallengeStep>> getMergedSteps(String challengeId) {

		return t_2.K(
				getDownloadedMedia(challengeId),
				getPendingCheckins(challengeId),
				(downloadedIds, pendingCheckinIds) -> RxPaperBook.with().read("CHALLENGE_PLAY_LIST" + challengeId, new ArrayList<ChallengeStep>()).i(playList -> {

					Stream.of(playList).forEach(challengeStep -> {
						challengeStep.hasDownload = downloadedIds.contains(challengeStep.id);

						// A step that is already completed stays completed, whatever the pending
						// list holds.
						if (!challengeStep.isCompleted)
							challengeStep.isCompleted = Stream.of(pendingCheckinIds).anyMatch(checkin -> checkin.id.equals(challengeStep.id));
					});

				}).r(mediaList -> Stream.of(mediaList).map(challengeStep -> challengeStep).toList())
		).l(singleSingle -> singleSingle);
	}
}
