package com.quabenex.presentation.common.ui.comments;

import app.model2.CommentsPage;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

import reactive.EventStream;

/**
 * The comments list's contract with its presenter: the user's clicks and texts as streams, and
 * what the presenter shows back.
 */
public interface CommentsView extends BaseView {

    EventStream<Object> getAddCommentClicks();

    /** Ids of the comments the user answers. */
    EventStream<String> getAnswerClicks();

    EventStream<String> getLikeClicks();

    EventStream<String> getReportClicks();

    EventStream<String> getUnreportClicks();

    /** The creation time of the last top-level comment shown, the cursor of the next page. */
    EventStream<Long> getSeeMoreCommentsClicks();

    EventStream<String> getSeeMoreRepliesClicks();

    EventStream<CommentRequest> getCreateCommentSubject();

    EventStream<String> getAddCommentTextChanges();

    EventStream<String> getDeleteSubject();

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
