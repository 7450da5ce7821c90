package comments;

import android.content.Context;

import app.challenge.usecase.SaveChallengeProgress;
import app.model2.CommentsPage;
import app.training.ProgramSaveUseCase;

import com.quabenex.domain.model.Comment;
import com.quabenex.domain.model.CommentsList;
import com.quabenex.domain.model.ParentComment;
import com.quabenex.presentation.common.ui.comments.CommentItem;
import com.quabenex.presentation.common.ui.comments.CommentRequest;
import com.quabenex.presentation.common.ui.comments.ExpandableComment;
import com.quabenex.presentation.common.ui.comments.ReplyEvent;
import com.quabenex.presentation.common.ui.comments.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns the comments the use cases answer with (Comment, ParentComment, CommentsList) into the
 * rows the comments list shows, and a typed reply into the request that posts it. Both comments
 * screens (training program and challenge) use it; the use cases hand their results on untyped,
 * so the map methods take them as Object.
 */
public class CommentsMapper {

    private final Context context;

    public CommentsMapper(Context context) {
        this.context = context;
    }

    public CommentItem mapComment(Object comment) {
        return fill(new CommentItem(), (Comment) comment);
    }

    /** A top-level comment with its replies; hasMoreReplies is kept as given (it may be null). */
    public ExpandableComment mapParentComment(Object comment) {
        ParentComment parent = (ParentComment) comment;
        ExpandableComment item = fill(new ExpandableComment(), parent);
        if (parent.replies != null) {
            for (Comment reply : parent.replies) {
                item.replies.add(mapComment(reply));
            }
        }
        item.hasMoreReplies = parent.hasMoreReplies;
        return item;
    }

    /** A page's has-more flag and total count go in through CommentsPage's own JSON keys. */
    public CommentsPage mapCommentsPage(Object commentsList) {
        CommentsList list = (CommentsList) commentsList;
        Map<String, Object> values = new HashMap<>();
        values.put("has_more", list.hasMore);
        values.put("quantity", list.count);
        CommentsPage page = new CommentsPage(new JSONObject(values));
        if (list.comments != null) {
            for (ParentComment comment : list.comments) {
                page.getComments().add(mapParentComment(comment));
            }
        }
        return page;
    }

    public ReplyEvent mapReply(Object comment, String parentId) {
        return new ReplyEvent(parentId, mapComment(comment));
    }

    /** The challenge reply as ChallengeRepository.saveChallengeProgress reads it: parent id, challenge id, text. */
    public SaveChallengeProgress.Params mapCommentRequest(CommentRequest request, String challengeId) {
        return new SaveChallengeProgress.Params(request.parentId, challengeId, request.text);
    }

    /** The training-program reply as TrainingContentRepo.saveProgram reads it: program id, parent id, text. */
    public ProgramSaveUseCase.ProgramSaveRequest toReplyRequest(String programId, CommentRequest request) {
        return new ProgramSaveUseCase.ProgramSaveRequest(programId, request.parentId, request.text);
    }

    private <T extends CommentItem> T fill(T item, Comment comment) {
        item.id = comment.id;
        item.text = comment.text;
        item.createdAt = comment.date;
        item.liked = comment.isLiked;
        item.likesCount = comment.likes;
        item.reported = comment.isFlagged;
        if (comment.user != null) {
            item.user = new UserInfo();
            item.user.name = comment.user.name;
            item.user.avatarUrl = comment.user.photoUrl;
            item.user.official = comment.user.isVerified;
            item.user.coach = comment.user.isPremium;
        }
        return item;
    }
}
