/*
 * Caches challenge data in memory through the KeyValueStore map that each instance inherits:
 * outdated flags for groups and for each playlist, the list of challenge steps, and one comment
 * list. Reads run when the method is called and wrap the current value in a Single. Every write is
 * wrapped in Completable.fromAction, so it takes effect only when subscribed. Comment edits fetch
 * the stored CommentsList, change it in place and put the same object back. A list must therefore
 * be stored with setChallengeComments before comments are looked up, added or appended.
 */
package data.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.exceptions.Exceptions;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Comment;
import com.quabenex.domain.model.CommentsList;
import com.quabenex.domain.model.ParentComment;

import java.util.List;

public class ChallengeRepository extends KeyValueStore {
	/**
	 * A missing or non-Boolean entry counts as outdated, so a repository with nothing stored yet
	 * answers true.
	 */
	public Single isChallengeGroupsOutdated() {
		Object outdated = getValue("IS_CHALLENGE_GROUPS_OUTDATED_KEY");

		if (!(outdated instanceof Boolean)) {
			outdated = true;
		}

		return Single.just((boolean) outdated);
	}

	public Single isChallengePlaylistOutdated(String playlistId) {
		// The key is the prefix with the playlist id appended, so id 42 reads
		// IS_CHALLENGE_PLAYLIST_OUTDATED_KEY42 and each playlist keeps its own flag.
		Object outdated = getValue("IS_CHALLENGE_PLAYLIST_OUTDATED_KEY" + playlistId);

		if (!(outdated instanceof Boolean)) {
			outdated = true;
		}

		return Single.just((boolean) outdated);
	}

	public Completable setChallengeGroupsOutdated(boolean isOutdated) {
		return Completable.fromAction(() -> putValue("IS_CHALLENGE_GROUPS_OUTDATED_KEY", isOutdated));
	}

	public Completable setChallengePlaylistOutdated(String playlistId, boolean isOutdated) {
		return Completable.fromAction(() -> putValue("IS_CHALLENGE_PLAYLIST_OUTDATED_KEY" + playlistId, isOutdated));
	}

	/**
	 * Takes only the final element of the stored steps and tests its id, so the result is true
	 * only when the last step has this id; a match on an earlier step, or an empty list, gives
	 * false. It throws at call time through getChallengeSteps when no steps are stored.
	 */
	public Single<Boolean> getLastChallengeStepById(String id) {
		List<ChallengeStep> steps = getChallengeSteps();

		Object step = Stream.of(steps)
				.findLast()
				.filter(s -> stepHasId(id, (ChallengeStep) s))
				.isPresent();

		return Single.just((Boolean) step);
	}

	/**
	 * Returns the first step whose id equals the argument, scanning in stored order; the argument
	 * must be non-null because equals is called on it.
	 */
	public Single<ChallengeStep> getChallengeStepById(String id) {
		List<ChallengeStep> steps = getChallengeSteps();

		ChallengeStep step = (ChallengeStep) Stream.of(steps)
				.filter(s -> stepIdEquals(id, (ChallengeStep) s))
				.findFirst()
				.orElse(null);

		return Single.just(step);
	}

	public Completable setChallengeSteps(List steps) {
		return Completable.fromAction(() -> putValue("CHALLENGE_STEPS_KEY", steps));
	}

	/**
	 * Searches parents and replies together in the order built by streamListWithComments and
	 * returns the first with a matching id; the list is read at call time, so a missing list fails
	 * on the dereference before any Single is built.
	 */
	public Single<Comment> getChallengeComment(String commentId) {
		CommentsList commentsList = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");

		Comment comment = (Comment) streamListWithComments(commentsList.comments)
				.filter(c -> hasCommentId(commentId, (Comment) c))
				.findFirst()
				.orElse(null);

		return Single.just(comment);
	}

	public Completable addParentComment(ParentComment comment) {
		return Completable.fromAction(() -> {
			CommentsList commentsList = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");

			List<ParentComment> comments = commentsList.comments;
			// A list without a comments collection is left unchanged; otherwise the new parent
			// goes at the end.
			if (comments != null) {
				comments.add(comment);

				// The list was already changed in place, so a caller still holding the
				// CommentsList passed to setChallengeComments sees the addition too; putting it
				// back keeps it under its key.
				putValue("CHALLENGE_COMMENT_LIST", commentsList);
			}
		});
	}

	public Completable addReplyToComment(Comment reply, String parentId) {
		return Completable.fromAction(() -> {
			CommentsList comments = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");
			// Only the first parent with the matching id receives the reply; with no match nothing
			// changes and the completable still completes.
			Stream.of(comments.comments)
					.filter(p -> hasParentCommentId(parentId, (ParentComment) p))
					.findFirst()
					.ifPresent(parent -> prependReply(this, reply, comments, (ParentComment) parent));
		});
	}

	public Completable appendComments(CommentsList newListComments) {
		return Completable.fromAction(() -> {
			CommentsList oldListComments = (CommentsList) getValue("CHALLENGE_COMMENT_LIST");

			// Merges a later page into the stored one: comments go to the end, counts add up and
			// hasMore takes the newer page's value, e.g. 20 stored with hasMore true plus 10 with
			// hasMore false gives 30 and false.
			oldListComments.comments.addAll(newListComments.comments);
			oldListComments.count += newListComments.count;
			oldListComments.hasMore = newListComments.hasMore;

			putValue("CHALLENGE_COMMENT_LIST", oldListComments);
		});
	}

	public Completable setChallengeComments(CommentsList commentsList) {
		return Completable.fromAction(() -> putValue("CHALLENGE_COMMENT_LIST", commentsList));
	}

	private List getChallengeSteps() {
		Object stepsObject = getValue("CHALLENGE_STEPS_KEY");

		if (stepsObject == null) {
			// No stored steps raises a NullPointerException at call time, before the callers build
			// their Single; Exceptions.propagate rethrows it unchanged since it is already
			// unchecked.
			throw Exceptions.propagate(new NullPointerException());
		}

		return (List) stepsObject;
	}

	private static Stream commentAndReplies(ParentComment parentComment) {
		// Yields the parent first, then its replies in list order; the replies list must be
		// non-null.
		return Stream.concat(Stream.of(new ParentComment[]{parentComment}), Stream.of(parentComment.replies));
	}

	private static boolean hasCommentId(String commentId, Comment comment) {
		// Calls equals on the stored comment's id, so every stored parent and reply needs a
		// non-null id.
		return comment.id.equals(commentId);
	}

	private static boolean hasParentCommentId(String parentId, ParentComment parent) {
		return parent.id.equals(parentId);
	}

	private static boolean stepHasId(String id, ChallengeStep step) {
		// Calls equals on the step's id, while stepIdEquals calls it on the argument; the two
		// differ only in which side must be non-null.
		return step.id.equals(id);
	}

	private static boolean stepIdEquals(String id, ChallengeStep step) {
		return id.equals(step.id);
	}

	private static Stream streamListWithComments(List<ParentComment> comments) {
		// Flattens parents into one stream of parent, its replies, next parent and so on: P1 with
		// replies R1 and R2, then P2, gives P1, R1, R2, P2.
		return Stream.of(comments).flatMap(parentComment -> commentAndReplies((ParentComment) parentComment));
	}

	private static void prependReply(ChallengeRepository repository,
									 Comment reply,
									 CommentsList commentsList,
									 ParentComment parent) {
		// Index 0 puts the newest reply first, whereas addParentComment appends parents at the
		// end.
		parent.replies.add(0, reply);

		repository.putValue("CHALLENGE_COMMENT_LIST", commentsList);
	}
}
