/*
 * Presenter that connects each action stream exposed by the comments view to a use case and sends
 * mapped results back to the view. The constructor makes every subscription once and registers
 * each with addDisposable. The challenge id arrives through viewState and is stored in
 * currentChallengeId, which later requests read, so an action that fires before the first id
 * builds its parameters with a null id. The delete, like, paging, reply, text and create streams
 * keep running after a failed request. The initial-load stream ends on its first error and asks
 * the view to navigate back.
 */
package app.comments2;

import mvp.BasePresenter;
import errors.ErrorDisplayType;
import errors.ErrorMapper;
import comments.CommentsMapper;
import app.model2.CommentsPage;
import app.challenge.usecase.FetchChallengeProgress;
import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeSteps;
import app.challenge.usecase.SaveChallengeChoice;
import app.challenge.usecase.SaveChallengeProgress;
import app.challenge.usecase.SetChallengeDays;
import app.challenge.usecase.SyncChallenge;

import com.quabenex.domain.model.ParentComment;
import com.quabenex.presentation.common.ui.comments.ReplyEvent;

public class CommentsPresenter extends BasePresenter {
    private final ErrorMapper errorMapper;
    private final CommentsMapper mapper;
    private final CommentsView view;
    private final FetchChallengeSchedule fetchChallengeSchedule;
    private final SetChallengeDays setChallengeDays;
    private final FetchChallengeSteps fetchChallengeSteps;
    private final SaveChallengeChoice saveChallengeChoice;
    private final FetchChallengeProgress fetchChallengeProgress;
    private final SyncChallenge syncChallenge;
    private final SaveChallengeProgress saveChallengeProgress;
    private String currentChallengeId;

    public CommentsPresenter(CommentsMapper mapper, FetchChallengeSchedule fetchChallengeSchedule, SetChallengeDays setChallengeDays, FetchChallengeSteps fetchChallengeSteps, SaveChallengeChoice saveChallengeChoice, FetchChallengeProgress fetchChallengeProgress, SyncChallenge syncChallenge, SaveChallengeProgress saveChallengeProgress, CommentsView view, ErrorMapper errorMapper) {
        this.mapper = mapper;
        this.fetchChallengeSchedule = fetchChallengeSchedule;
        this.setChallengeDays = setChallengeDays;
        this.fetchChallengeSteps = fetchChallengeSteps;
        this.saveChallengeChoice = saveChallengeChoice;
        this.fetchChallengeProgress = fetchChallengeProgress;
        this.syncChallenge = syncChallenge;
        this.saveChallengeProgress = saveChallengeProgress;
        this.view = view;
        this.errorMapper = errorMapper;
        // bindActions runs during construction, so every stream the view returns must already be
        // usable when the presenter is created.
        bindActions();
    }

    private void bindActions() {
        // These four streams only open dialogs, and none of them handles errors.
        addDisposable(view.getAddCommentClicks()
                .subscribe((x) -> view.showAddCommentDialog()));
        addDisposable(view.getAnswerClicks()
                .subscribe((parentId) -> view.showReplyDialog(parentId)));
        addDisposable(view.getUnreportClicks()
                .subscribe((commentId) -> view.showDeleteDialog(commentId)));
        addDisposable(view.getReportClicks()
                .subscribe((commentId) -> view.showReportDialog(commentId)));

        // Each delete id becomes a SaveChallengeChoice request for the current challenge, and the
        // returned comment replaces the old one in the list. A failure is shown as a toast and the
        // dialogs are dismissed. onErrorComplete then swallows the error inside
        // flatMapCompletable, so the outer click stream stays subscribed.
        addDisposable(view.getDeleteSubject()
                .doOnNext((bool) -> view.showLoading())
                .map((commentId) -> new SaveChallengeChoice.Params(currentChallengeId, commentId))
                .flatMapCompletable((params) -> saveChallengeChoice.run(params)
                        .doOnSuccess((comment) -> {
                            view.hideLoading();
                            view.updateComment(mapper.mapComment(comment));
                            view.dismissDialogs();
                        })
                        .doOnError((error) -> {
                            view.showError(errorMapper.map(error).withDisplayType(ErrorDisplayType.SHOW_TOAST));
                            view.dismissDialogs();
                        })
                        .ignoreElement().onErrorComplete()
                ).subscribe());
        // Likes follow the delete pattern with FetchChallengeProgress. Because flatMapCompletable
        // does not wait, several like requests can be in flight at once, and each success replaces
        // its comment in the list.
        addDisposable(view.getLikeClicks()
                .doOnNext((bool) -> view.showLoading())
                .map((id) -> new FetchChallengeProgress.Params(currentChallengeId, id))
                .flatMapCompletable((steps) -> fetchChallengeProgress.run(steps)
                        .doOnSuccess((comments) -> {
                            view.hideLoading();
                            view.updateComment(mapper.mapComment(comments));
                        })
                        .doOnError((error) -> view.showError(errorMapper.map(error).withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                        .ignoreElement().onErrorComplete()
                ).subscribe());
        // Each id from the fragment is stored and fetched with SetChallengeDays, using 0L as the
        // second parameter where paging passes the event's Long. With no retry, the first error
        // ends this subscription.
        addDisposable(view.viewState()
                .doOnNext((m) -> view.showLoading())
                .flatMapSingle((idString) -> {
                    // This assignment is the only write to currentChallengeId; every other stream
                    // reads it.
                    currentChallengeId = (String) idString;
                    return setChallengeDays.run(new SetChallengeDays.Params(currentChallengeId, 0L));
                })
                .map(mapper::mapCommentsPage)
                .subscribe(
                        (comments) -> {
                            view.hideLoading();
                            view.setComments((CommentsPage) comments);
                        },
                        (error) -> view.showError(errorMapper.map((Throwable) error)
                                .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))
                ));
        // Each event is cast to Long and sent with the current id, and the result is appended with
        // addPage. A failure, including a failed cast, is shown, and retry resubscribes to the
        // view's stream.
        addDisposable(view.getSeeMoreCommentsClicks()
                .doOnNext((e) -> view.showLoading())
                .flatMapSingle((event) -> setChallengeDays.run(new SetChallengeDays.Params(currentChallengeId, (Long) event)))
                .map(mapper::mapCommentsPage)
                .doOnError((error) -> view.showError(errorMapper.map((Throwable) error)
                        .withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe(
                        (comments) -> {
                            view.hideLoading();
                            view.addPage((CommentsPage) comments);
                        }
                ));
        // Loads replies for a parent comment id and inserts the returned ParentComment; this
        // stream shows no loading indicator.
        addDisposable(view.getSeeMoreRepliesClicks()
                .flatMapSingle((pcId) -> fetchChallengeSteps.run(new FetchChallengeSteps.Params((String) pcId)))
                .doOnError((error) -> view.showError(errorMapper.map((Throwable) error)
                        .withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe((comment) -> view.insertReply(mapper.mapParentComment((ParentComment) comment))
                ));
        // Each text emitted by the view becomes a SyncChallenge request with the current id, and
        // the returned ParentComment goes to onCommentAdded.
        addDisposable(view.getAddCommentTextChanges()
                .doOnNext((m) -> view.showLoading())
                .map((text) -> new SyncChallenge.Params(currentChallengeId, text))
                .flatMapSingle(syncChallenge::run)
                .doOnError((error) -> view.showError(errorMapper.map(error).withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe(comment -> {
                    view.hideLoading();
                    view.onCommentAdded(mapper.mapParentComment((ParentComment) comment));
                })
        );
        // Maps the request and current id with mapCommentRequest and saves it. The saved comment
        // is then paired with the request's own parentId, captured in the lambda, so the view can
        // place the reply under its parent.
        addDisposable(view.getCreateCommentSubject()
                .doOnNext((recv) -> view.showLoading())
                .flatMapSingle((commentRequest) -> saveChallengeProgress.run(mapper.mapCommentRequest(commentRequest, currentChallengeId))
                        .map(comment -> mapper.mapReply(comment, commentRequest.parentId))
                )
                .doOnError((error) -> view.showError(errorMapper.map(error).withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                .retry()
                .subscribe(replyEvent -> {
                    view.hideLoading();
                    view.onReplyAdded((ReplyEvent) replyEvent);
                })
        );
    }
}
