/*
 * Base screen for comment threads. It holds the CommentsAdapter, the add and reply input dialogs
 * and two confirmation dialogs, and exposes their events as CommentsView streams. Click streams
 * pass straight through from the adapter, while confirmed replies and report/delete confirmations
 * become CommentRequest and comment-id emissions on this class's own relays. Results come back
 * through the CommentsView callbacks, which dismiss the matching dialog where needed and forward
 * to the adapter. adapter, addCommentDialog and replyDialog are not created here and must be
 * assigned before setupRecyclerView or any getter runs.
 */
package com.quabenex.presentation.common.ui.comments;

import app.model2.CommentsPage;

import com.quabenex.R;
import io.reactivex.Observable;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.PickerAlertDialog;

import io.reactivex.disposables.Disposable;

import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.GenericInputTextDialog;

import com.jakewharton.rxrelay2.PublishRelay;

public abstract class CommentsFragment extends BaseFragment implements CommentsView {
    /**
     * Receives a CommentRequest for each confirmed reply, built in showReplyDialog.
     */
    private final PublishRelay createCommentSubject = PublishRelay.create();
    /**
     * Receives the id of a comment whose report or delete dialog was confirmed; both dialogs feed
     * this one relay.
     */
    private final PublishRelay deleteSubject = PublishRelay.create();

    /**
     * Each stays null until its show method builds it, which dismissDialogs allows for.
     */
    Dialog deleteDialog;
    Dialog reportDialog;

    CommentsAdapter adapter;

    GenericInputTextDialog addCommentDialog;
    GenericInputTextDialog replyDialog;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Disposable disposable;

    /**
     * Attaches a vertical list and the adapter, then sets the titles of both input dialogs. The
     * adapter and both dialogs must already be assigned.
     */
    protected void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        addCommentDialog.setTitleText(getString(R.string.comments_add_dialog_title));
        replyDialog.setTitleText(getString(R.string.comments_reply_dialog_title));
    }

    @Override
    public Observable getAddCommentClicks() {
        return adapter.getAddCommentClicks();
    }

    @Override
    public Observable getAnswerClicks() {
        return adapter.getAnswerClicks();
    }

    @Override
    public Observable getCreateCommentSubject() {
        return this.createCommentSubject;
    }

    @Override
    public void onCommentAdded(ExpandableComment comment) {
        // Closes the input dialog before the new comment is placed at the top of the list.
        addCommentDialog.dismiss();
        adapter.addComment(comment);
    }

    @Override
    public Observable getAddCommentTextChanges() {
        // Text confirmed in the add dialog goes out as it is, whereas replies are paired with
        // their parent id in showReplyDialog.
        return addCommentDialog.getConfirmEvents();
    }

    @Override
    public void addPage(CommentsPage commentsPage) {
        adapter.addPage(commentsPage);
    }

    @Override
    public Observable getLikeClicks() {
        return adapter.getLikeClicks();
    }

    @Override
    public void setComments(CommentsPage commentsPage) {
        adapter.replaceComments(commentsPage);
    }

    @Override
    public Observable getReportClicks() {
        return adapter.getReportClicks();
    }

    @Override
    public Observable getUnreportClicks() {
        return adapter.getUnreportClicks();
    }

    @Override
    public Observable getSeeMoreCommentsClicks() {
        return adapter.getSeeMoreCommentsClicks();
    }

    @Override
    public Observable getSeeMoreRepliesClicks() {
        return adapter.getSeeMoreRepliesClicks();
    }

    @Override
    public void showAddCommentDialog() {
        addCommentDialog.show();
    }

    @Override
    public void showReportDialog(String commentId) {
        // Confirming emits the comment id on deleteSubject, the same relay the delete dialog
        // feeds.
        reportDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_Purchase)
                .setTitleRes(R.string.measure_update_error_title)
                .setMessageRes(R.string.comment_unflag_message)
                .setPositiveButton(R.string.comment_unflag_confirm, (dialogInterface, i) -> this.deleteSubject.accept(commentId))
                .setNegativeButton(R.string.action_no, null)
                .build();

        reportDialog.show();
    }

    @Override
    public void showDeleteDialog(String commentId) {
        deleteDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_Purchase)
                .setTitleRes(R.string.measure_update_error_title)
                .setMessageRes(R.string.comment_flag_message)
                .setPositiveButton(R.string.comment_flag_confirm, (dialogInterface, i) -> this.deleteSubject.accept(commentId))
                .setNegativeButton(R.string.action_no, null)
                .build();

        deleteDialog.show();
    }

    @Override
    public void showReplyDialog(String id) {
        // Dropping the previous subscription means a confirmed reply is sent once, with only the
        // latest target id, no matter how often the dialog was opened.
        if (disposable != null) disposable.dispose();
        // Each confirmed text is paired with the id of the comment being answered.
        disposable = replyDialog.getConfirmEvents()

                .map(commentText -> new CommentRequest(id, (String) commentText))
                .subscribe(request -> {
                    this.createCommentSubject.accept(request);
                });
        replyDialog.show();
    }

    @Override
    public void insertReply(ExpandableComment comment) {
        // Expands the listed thread with the loaded replies; CommentsAdapter.loadReplies decides
        // where they go.
        adapter.loadReplies(comment);
    }

    @Override
    public void updateComment(CommentItem comment) {
        adapter.updateComment(comment);
    }

    @Override
    public void dismissDialogs() {
        // Either dialog may never have been built.
        if (reportDialog != null) {
            reportDialog.dismiss();
        }

        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onReplyAdded(ReplyEvent replyEvent) {
        // Closes the reply dialog first, then inserts the reply directly beneath its parent.
        replyDialog.dismiss();
        adapter.addReply(replyEvent);
    }

    @Override
    public Observable getDeleteSubject() {
        return this.deleteSubject;
    }
}
