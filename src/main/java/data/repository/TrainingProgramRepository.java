/*
 * Caches training-program data per instance: outdated flags for program groups and for each
 * playlist, one comment list and one testimony group. Getters read the store when called and wrap
 * the value in a Single; writes run inside Completable.fromAction and happen only on subscription.
 * The comment methods work like those of ChallengeRepository under their own key: they change the
 * stored CommentsList in place and put it back. A list must be stored with
 * setTrainingProgramComments before comments are looked up, added or appended.
 */
package data.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Comment;
import com.quabenex.domain.model.CommentsList;
import com.quabenex.domain.model.ParentComment;
import com.quabenex.domain.model.TrainingProgramTestimonyGroup;

import java.util.List;

public class TrainingProgramRepository extends KeyValueStore {
	/**
	 * Anything other than a stored Boolean, including no entry at all, reads as outdated.
	 */
	public Single isTrainingProgramGroupsOutdated(){
		Object outdated = getValue("IS_TRAINING_PROGRAM_GROUPS_OUTDATED_KEY");

		if (outdated == null || !(outdated instanceof Boolean)) {
			outdated = true;
		}

		return Single.just((boolean) outdated);
	}

	public Single isTrainingProgramPlaylistOutdated(String playlistId){
		// The flag is keyed by the prefix plus the playlist id, and a playlist never set reads as
		// outdated.
		Object outdated = getValue("IS_TRAINING_PROGRAM_PLAYLIST_OUTDATED_KEY" + playlistId);

		if (outdated == null || !(outdated instanceof Boolean)) {
			outdated = true;
		}
		
		return Single.just((boolean) outdated);
	}

	public Single getTrainingProgramComment(String commentId) {
		CommentsList commentsList = (CommentsList) getValue("TRAINING_PROGRAM_COMMENT_LIST");

		// Returns the first comment, parent or reply, with the matching id, visiting each parent
		// before its replies.
		Comment comment = (Comment) streamListWithComments(commentsList.comments).filter(c -> hasCommentId(commentId, (Comment) c)).findFirst().orElse(null);
		
		return Single.just(comment);
	}

	public Single getTrainingProgramTestimony() {
		// Reads the group stored by setTrainingProgramTestimony at call time and supplies no
		// default.
		TrainingProgramTestimonyGroup group = (TrainingProgramTestimonyGroup) getValue("TRAINING_PROGRAM_TESTIMONY");
		
		return Single.just(group);
	}

	public Completable addParentComment(ParentComment comment) {
		return Completable.fromAction(() -> {
			CommentsList commentsList = (CommentsList) getValue("TRAINING_PROGRAM_COMMENT_LIST");
			List<ParentComment> comments = commentsList.comments;

			// Without a comments collection nothing is added; otherwise the parent is appended and
			// the same list object is stored back.
			if (comments != null) {
				comments.add(comment);
				putValue("TRAINING_PROGRAM_COMMENT_LIST", commentsList);
			}
		});
	}

	public Completable addReplyToComment(Comment reply, String parentId) {
		return Completable.fromAction(() -> {
			CommentsList commentsList = (CommentsList) getValue("TRAINING_PROGRAM_COMMENT_LIST");

			// Only the first parent with this id gets the reply; an unknown id leaves the list
			// unchanged.
			Stream.of(commentsList.comments)
					.filter(p -> hasParentCommentId(parentId, (ParentComment) p))
					.findFirst()
					.ifPresent(parent -> prependReply(this, reply, commentsList, (ParentComment) parent));
		});
	}

	public Completable appendComments(CommentsList newList) {
		return Completable.fromAction(() -> {
			CommentsList oldList = (CommentsList) getValue("TRAINING_PROGRAM_COMMENT_LIST");

			// The later page is appended: a stored count of 20 plus a new page of 10 gives 30, and
			// hasMore follows the new page.
			oldList.comments.addAll(newList.comments);
			oldList.count += newList.count;
			oldList.hasMore = newList.hasMore;
			
			putValue("TRAINING_PROGRAM_COMMENT_LIST", oldList);
		});
	}

	public Completable setTrainingProgramGroupsOutdated(boolean value){
		return Completable.fromAction(() -> putValue("IS_TRAINING_PROGRAM_GROUPS_OUTDATED_KEY", value));
	}

	public Completable setTrainingProgramPlaylistOutdated(String playlistId, boolean value){
		return Completable.fromAction(() -> putValue("IS_TRAINING_PROGRAM_PLAYLIST_OUTDATED_KEY" + playlistId, value));
	}

	public Completable setTrainingProgramComments(CommentsList list) {
		return Completable.fromAction(() -> putValue("TRAINING_PROGRAM_COMMENT_LIST", list));
	}

	public Completable setTrainingProgramTestimony(TrainingProgramTestimonyGroup testimonyGroup) {
		return Completable.fromAction(() -> putValue("TRAINING_PROGRAM_TESTIMONY", testimonyGroup));
	}

	private static boolean hasCommentId(String commentId, Comment comment) {
		// Stored comments and replies need non-null ids, since equals is called on them.
		return comment.id.equals(commentId);
	}

	private static boolean hasParentCommentId(String parentId, ParentComment parent) {
		return parent.id.equals(parentId);
	}

	private static Stream streamListWithComments(List<ParentComment> comments) {
		return Stream.of(comments)
				.flatMap(parentComment -> commentAndReplies((ParentComment) parentComment));
	}

	private static void prependReply(TrainingProgramRepository repository,
									 Comment reply,
									 CommentsList commentsList,
									 ParentComment parent) {
		// Replies are inserted at the front, so the newest reply comes first within its parent.
		parent.replies.add(0, reply);
		repository.putValue("TRAINING_PROGRAM_COMMENT_LIST", commentsList);
	}
	
	private static Stream commentAndReplies(ParentComment parentComment) {
		// Yields the parent followed by its replies; the replies list must be non-null to be
		// streamed.
		return Stream.concat(Stream.of(new ParentComment[]{parentComment}), Stream.of(parentComment.replies));
	}
}
