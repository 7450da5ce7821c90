/*
 * Turns the comment screen's view streams into use-case calls and pushes the mapped results back
 * to the view. The constructor subscribes to every stream at once through bindActions and
 * registers each subscription with addDisposable. A program id arriving on events() is stored in
 * programId and loads the first page. The delete, like, paging, add-comment and reply chains read
 * that field when they fire, so events() has to emit before they can target a program. Most chains
 * show loading, run one use case, map the result with CommentsMapper and hand it to the view, and
 * errors are shown as toasts built by ErrorMapper.
 */
package app.comments;

import mvp.BasePresenter;
import app.model2.CommentsPage;
import comments.CommentsMapper;
import com.quabenex.presentation.common.ui.comments.ReplyEvent;
import errors.ErrorDisplayType;
import errors.ErrorMapper;
import app.training.ExerciseListLoader;
import app.training.ProgramCountUseCase;
import app.training.ProgramCreateUseCase;
import app.training.ProgramFetchUseCase;
import app.training.ProgramHistoryUseCase;
import app.training.ProgramSaveUseCase;

public class CommentsPresenter extends BasePresenter {

    private final CommentsMapper commentMapper;
    private final ProgramCountUseCase commentsPager;
    private final ProgramHistoryUseCase updateCommentUseCase;
    private final ProgramCreateUseCase createCommentUseCase;
    private final ExerciseListLoader deleteCommentUseCase;
    private final ProgramFetchUseCase repliesUseCase;
    private final CommentsView view;
    private final ErrorMapper errorMapper;
    private final ProgramSaveUseCase postReplyUseCase;
    /**
     * Set only by the events() chain, so it is null until the first id arrives and is replaced if
     * another id is emitted later.
     */
    private String programId;

    public CommentsPresenter(final CommentsMapper commentMapper,
                             final ProgramCountUseCase commentsPager,
                             final ProgramFetchUseCase repliesUseCase,
                             final ProgramHistoryUseCase updateCommentUseCase,
                             final ProgramCreateUseCase createCommentUseCase,
                             final ExerciseListLoader deleteCommentUseCase,
                             final ProgramSaveUseCase postReplyUseCase,
                             final CommentsView view,
                             final ErrorMapper errorMapper) {

        this.commentMapper = commentMapper;
        this.commentsPager = commentsPager;
        this.repliesUseCase = repliesUseCase;
        this.updateCommentUseCase = updateCommentUseCase;
        this.createCommentUseCase = createCommentUseCase;
        this.deleteCommentUseCase = deleteCommentUseCase;
        this.postReplyUseCase = postReplyUseCase;
        this.view = view;
        this.errorMapper = errorMapper;

        // Subscribing here means the view's streams must already exist when the presenter is
        // constructed.
        bindActions();
    }

    private void bindActions() {
        // These four click streams only open dialogs and make no use-case calls; unreport clicks
        // open the delete dialog, not a separate one.
        addDisposable(view.getAddCommentClicks().subscribe((unit) -> view.showAddCommentDialog()));
        addDisposable(view.getAnswerClicks().subscribe((comment) -> view.showReplyDialog(comment)));
        addDisposable(view.getUnreportClicks().subscribe((comment) -> view.showDeleteDialog(comment)));
        addDisposable(view.getReportClicks().subscribe((comment) -> view.showReportDialog(comment)));

        // Errors are shown inside the inner chain; completing it keeps the click stream alive.
        addDisposable(view.getDeleteSubject()
                .doOnNext((comment) -> view.showLoading())
                .map((deletedComment) -> new ProgramHistoryUseCase.ProgramHistoryRequest(programId, deletedComment))
                .flatMapCompletable((request) -> updateCommentUseCase.run(request)
                        .doOnSuccess((updatedComment) -> {
                            // On success the changed comment replaces the shown one and the dialog
                            // closes; on error the dialog also closes, but only after the toast is
                            // shown.
                            view.hideLoading();
                            view.updateComment(commentMapper.mapComment(updatedComment));
                            view.dismissDialogs();
                        })
                        .doOnError((exception) -> {
                            view.showError(errorMapper.map(exception).withType(ErrorDisplayType.SHOW_TOAST));
                            view.dismissDialogs();
                        })
                        .ignoreElement()
                        .onErrorComplete())
                .subscribe());

        // Like clicks send a ProgramCreateRequest for the current programId and update the liked
        // comment in place without closing dialogs; onErrorComplete drops a failed like so later
        // clicks still run.
        addDisposable(view.getLikeClicks()
                .doOnNext((comment) -> view.showLoading())
                .map((comment) -> new ProgramCreateUseCase.ProgramCreateRequest(programId, comment))
                .flatMapCompletable((request) -> createCommentUseCase.run(request)
                        .doOnSuccess((newComment) -> {
                            view.hideLoading();
                            view.updateComment(commentMapper.mapComment(newComment));
                        })
                        .doOnError((exception) -> view.showError(errorMapper.map(exception).withType(ErrorDisplayType.SHOW_TOAST)))
                        .ignoreElement()
                        .onErrorComplete())
                .subscribe());

        // Unlike the other request chains, this one has no retry, so an error ends the
        // subscription and any later ids are ignored.
        addDisposable(view.events()
                .doOnNext((e) -> view.showLoading())
                .flatMapSingle((id) -> {
                    programId = id;
                    // 0L is the cursor for the first page; the see-more chain passes the last-read
                    // value it receives instead.
                    return commentsPager.run(new ProgramCountUseCase.ProgramCountRequest(programId, 0L));
                })
                .map(commentMapper::mapCommentsPage)
                .subscribe((commentsPage) -> {
                            view.hideLoading();
                            view.setComments((CommentsPage) commentsPage);
                        },
                        (e) -> {
                            // This error type also navigates back, since the screen has nothing to
                            // show without its first page.
                            view.showError(errorMapper.map(e).withType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK));
                        }));

        // lastRead is passed as the paging cursor; an error is shown, then the stream resubscribes
        // so later clicks still load.
        addDisposable(view.getSeeMoreCommentsClicks()
                .doOnNext((e) -> view.showLoading())
                .flatMapSingle((lastRead) -> commentsPager.run(new ProgramCountUseCase.ProgramCountRequest(programId, lastRead)))
                .map(commentMapper::mapCommentsPage)
                .doOnError((e) -> view.showError(errorMapper.map(e).withType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe((commentsPage) -> {
                            // flatMapSingle does not wait for an earlier request, so two quick
                            // see-more clicks can both run and add their pages in whatever order
                            // they finish.
                            view.hideLoading();
                            view.addPage((CommentsPage) commentsPage);
                        }));

        // No loading indicator is shown for replies; as with paging, an error is shown and the
        // stream resubscribes.
        addDisposable(view.getSeeMoreRepliesClicks()
                .flatMapSingle((commentId) -> repliesUseCase.run(new ProgramFetchUseCase.ProgramFetchRequest(commentId)))
                .doOnError((exception) -> view.showError(errorMapper.map(exception).withType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe((comment) -> view.insertReply(commentMapper.mapParentComment(comment))));

        // The error is shown, then the stream resubscribes so later submissions still work.
        addDisposable(view.getAddCommentTextChanges()
                .doOnNext((comment) -> view.showLoading())
                .map((data) -> new ExerciseListLoader.ExerciseListRequest(programId, data))
                .flatMapSingle(deleteCommentUseCase::run)
                .doOnError((exception) -> view.showError(errorMapper.map(exception).withType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe((comment) -> {
                    // The text was sent as ExerciseListRequest(programId, text) through
                    // deleteCommentUseCase, and the returned comment is mapped as a top-level
                    // parent comment.
                    view.hideLoading();
                    view.onCommentAdded(commentMapper.mapParentComment(comment));
                }));


        // The inner map keeps the emitted reply in scope so that its parentId can be attached to
        // the comment the server returns.
        addDisposable(view.getCreateCommentSubject()
                .doOnNext((reply) -> view.showLoading())
                .flatMapSingle((reply) -> postReplyUseCase.run(commentMapper.toReplyRequest(programId, reply))
                        .map((comment) -> commentMapper.mapReply(comment, reply.parentId)))
                .doOnError((exception) -> view.showError(errorMapper.map(exception).withType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe((reply) -> {
                    view.hideLoading();
                    // The cast relies on mapReply producing a ReplyEvent, which onReplyAdded then
                    // places under its parent.
                    view.onReplyAdded((ReplyEvent) reply);
                }));
    }
}
