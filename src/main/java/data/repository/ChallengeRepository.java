package data.repository;

import X5.b_2;
import X5.t_2;

import c6.a_2;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Comment;
import com.quabenex.domain.model.CommentsList;
import com.quabenex.domain.model.ParentComment;

import java.util.List;

public class ChallengeRepository extends KeyValueStore {
	/**
	 * Anything that is not a stored Boolean, including nothing at all, counts as outdated.
	 */
	public t_2 isChallengeGroupsOutdated() {
		Object outdated = getValue("IS_CHALLENGE_GROUPS_OUTDATED_KEY");

		if (!(outdated instanceof Boolean)) {
			outdated = true;
		}

		return t_2.q((boolean) outdated);
	}

	public t_2 isChallengePlaylistOutdated(String playlistId) {
		Object outdated = getValue("IS_CHALLENGE_PLAYLIST_OUTDATED_KEY" + playlistId);

		if (!(outdated instanceof Boolean)) {
			outdated = true;
		}

		return t_2.q((boolean) outdated);
	}

	public b_2 setChallengeGroupsOutdated(boolean isOutdated) {
		return b_2.o(() -> putValue("IS_CHALLENGE_GROUPS_OUTDATED_KEY", isOutdated));
	}

	public b_2 setChallengePlaylistOutdated(String playlistId, boolean isOutdated) {
		return b_2.o(() -> putValue("IS_CHALLENGE_PLAYLIST_OUTDATED_KEY" + playlistId, isOutdated));
	}

	/**
	 * Searches the steps from the end, so with duplicate ids the last one wins.
	 */
	public t_2<Boolean> getLastChallengeStepById(String id) {
		List<ChallengeStep> steps = getChallengeSteps();

		Object step = Stream.of(steps)
				.findLast()
				.filter(s -> stepHasId(id, (ChallengeStep) s))
				.isPresent();

		return t_2.q((Boolean) step);
	}

	/**
	 * Takes the first step with the id, or null when none matches; unlike the reverse search, a
	 * null step id does not throw.
	 */
	public t_2<ChallengeStep> getChallengeStepById(String id) {
		List<ChallengeStep> steps = getChallengeSteps();

		ChallengeStep step = (ChallengeStep) Stream.of(steps)
				.filter(s -> stepIdEquals(id, (ChallengeStep) s))
				.findFirst()
				.orElse(null);

		return t_2.q(step);
	}

	public b_2 setChallengeSteps(List steps) {
		return b_2.o(() -> putValue("CHALLENGE_STEPS_KEY", steps));
	}

	/**
	 * Searches top-level comments and their replies alike; a missing id gives a null comment. A
	 * missing list throws.
	 */
	public t_2<Comment> getChallengeComment(String commentId) {
		CommentsList commentsList = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");

		Comment comment = (Comment) streamListWithComments(commentsList.comments)
				.filter(c -> hasCommentId(commentId, (Comment) c))
				.findFirst()
				.orElse(null);

		return t_2.q(comment);
	}

	/**
	 * The new top-level comment goes to the end; a list without a comments collection is left
	 * unchanged.
	 */
	public b_2 addParentComment(ParentComment comment) {
		return b_2.o(() -> {
			CommentsList commentsList = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");

			List<ParentComment> comments = commentsList.comments;
			if (comments != null) {
				comments.add(comment);

				putValue("CHALLENGE_COMMENT_LIST", commentsList);
			}
		});
	}

	/**
	 * The reply goes to the front of the parent's replies; an unknown parent id leaves the list
	 * unchanged.
	 */
	public b_2 addReplyToComment(Comment reply, String parentId) {
		return b_2.o(() -> {
			CommentsList comments = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");
			Stream.of(comments.comments)
					.filter(p -> hasParentCommentId(parentId, (ParentComment) p))
					.findFirst()
					.ifPresent(parent -> prependReply(this, reply, comments, (ParentComment) parent));
		});
	}

	/**
	 * Extends the cached page in place: comments and counts add up, and hasMore takes the newest
	 * page's value.
	 */
	public b_2 appendComments(CommentsList newListComments) {
		return b_2.o(() -> {
			CommentsList oldListComments = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");

			oldListComments.comments.addAll(newListComments.comments);
			oldListComments.count += newListComments.count;
			oldListComments.hasMore = newListComments.hasMore;

			putValue("CHALLENGE_COMMENT_LIST", oldListComments);
		});
	}

	public b_2 setChallengeComments(CommentsList commentsList) {
		return b_2.o(() -> putValue("CHALLENGE_COMMENT_LIST", commentsList));
	}

	/**
	 * Steps must be set before any lookup; otherwise this throws instead of returning empty.
	 */
	private List getChallengeSteps() {
		Object stepsObject = getValue("CHALLENGE_STEPS_KEY");

		if (stepsObject == null) {
			throw a_2.a(new NullPointerException());
		}

		return (List) stepsObject;
	}

	private static Stream commentAndReplies(ParentComment parentComment) {
		return Stream.concat(Stream.of(new ParentComment[]{parentComment}), Stream.of(parentComment.replies));
	}

	private static boolean hasCommentId(String commentId, Comment comment) {
		return comment.id.equals(commentId);
	}

	private static boolean hasParentCommentId(String parentId, ParentComment parent) {
		return parent.id.equals(parentId);
	}

	private static boolean stepHasId(String id, ChallengeStep step) {
		return step.id.equals(id);
	}

	private static boolean stepIdEquals(String id, ChallengeStep step) {
		return id.equals(step.id);
	}

	private static Stream streamListWithComments(List<ParentComment> comments) {
		return Stream.of(comments).flatMap(parentComment -> commentAndReplies((ParentComment) parentComment));
	}

	private static void prependReply(ChallengeRepository repository,
									 Comment reply,
									 CommentsList commentsList,
									 ParentComment parent) {
		parent.replies.add(0, reply);

		repository.putValue("CHALLENGE_COMMENT_LIST", commentsList);
	}
}
