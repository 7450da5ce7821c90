package com.quabenex.presentation.common.ui.comments;

import app.model2.CommentsPage;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

import io.reactivex.Observable;

/**
 * The comments list's contract with its presenter: the user's clicks and texts as streams, and
 * what the presenter shows back.
 */
public interface CommentsView extends BaseView {

    Observable<Object> getAddCommentClicks();

    /** Ids of the comments the user answers. */
    Observable<String> getAnswerClicks();

    Observable<String> getLikeClicks();

    Observable<String> getReportClicks();

    Observable<String> getUnreportClicks();

    /** The creation time of the last top-level comment shown, the cursor of the next page. */
    Observable<Long> getSeeMoreCommentsClicks();

    Observable<String> getSeeMoreRepliesClicks();

    Observable<CommentRequest> getCreateCommentSubject();

    Observable<String> getAddCommentTextChanges();

    Observable<String> getDeleteSubject();

    void showAddCommentDialog();

    void showReportDialog(String commentId);

    void showDeleteDialog(String commentId);

    void showReplyDialog(String id);

    void onCommentAdded(ExpandableComment comment);

    void addPage(CommentsPage commentsPage);

    void setComments(CommentsPage commentsPage);

    void insertReply(ExpandableComment comment);

    void updateComment(CommentItem comment);

    void dismissDialogs();

    void onReplyAdded(ReplyEvent replyEvent);

    default void showLoading() {
        showProgress();
    }

    default void hideLoading() {
        hideProgress();
    }

    default void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }
}
