/*
 * Drives the challenge execution screen by wiring view event streams to use cases and view
 * updates, each registered as a disposable on the base presenter. Subscriptions start in the
 * constructor, so the view's streams must be ready before construction. An action event supplies a
 * challenge id, which is stored in a field and later read by the archive stream; if progress
 * reaches the threshold first, archiving runs with whatever id is stored then. Archiving happens
 * at most once, because only the first qualifying progress value is taken, and its errors are
 * swallowed.
 */
package app.challenge.execution;

import mvp.BasePresenter;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

import app.challenge.usecase.ArchiveChallenge;
import app.challenge.usecase.FetchChallengeLabel;
import app.challenge.usecase.FetchChallengeSummary;
import com.quabenex.domain.model.ChallengeStep;
import io.reactivex.Observable;

public class ChallengeExecutionPresenter extends BasePresenter {

    private final FetchChallengeSummary stepLoader;
    private final ArchiveChallenge statsLoader;
    private final ChallengeExecutionMapper mapper;
    private final ErrorMapper errorMapper;
    private final ChallengeExecutionView view;
    private final FetchChallengeLabel challengeLoader;

    private String challengeId;

    public ChallengeExecutionPresenter(FetchChallengeSummary stepLoader,
                                       ArchiveChallenge statsLoader,
                                       ChallengeExecutionMapper mapper,
                                       ErrorMapper errorMapper,
                                       ChallengeExecutionView view,
                                       FetchChallengeLabel challengeLoader) {
        this.stepLoader = stepLoader;
        this.statsLoader = statsLoader;
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.view = view;
        this.challengeLoader = challengeLoader;

        subscribe();
    }

    private void subscribe() {
        addDisposable(
            view.getActionEvents()
                .doOnSuccess(s -> view.showProgress())
                .flatMap(g -> {
                    // Kept for the archive stream, which runs independently of this chain.
                    this.challengeId = g;
                    // The label result is passed to the mapper as the video URI, so a non-empty
                    // label overrides the step's own video; the summary is fetched only after the
                    // label arrives.
                    return challengeLoader.execute(new FetchChallengeLabel.Params(g))
                        .flatMap(s ->
                            stepLoader.execute(new FetchChallengeSummary.Params(challengeId))
                                .map(step -> mapper.map((ChallengeStep) step, (String) s))
                        );
                })
                .subscribe(
                    p -> {
                        view.hideProgress();
                        view.showStep((ChallengeExecutionItem) p);
                    },
                    e -> {
                        // Any failure in loading or mapping, including the mapper's missing-video
                        // error, surfaces as a toast followed by navigating back.
                        view.showError(
                            errorMapper.map(e).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)
                        );
                    }
                )
        );

        // Once either progress stream reaches 75, archive the challenge and move on to the next step
        addDisposable(
            Observable.merge(
                view.getPlaybackProgress(),
                view.getWatchedProgress()
            )
                .filter(integer -> integer >= 75)
                .firstOrError()
                .flatMapCompletable(integer -> statsLoader.execute(new ArchiveChallenge.Params(challengeId)).doOnComplete(
                    () -> view.showNextStep()
                ))
                .onErrorComplete()
                .subscribe()
        );

        addDisposable(
            view.getCloseEvents()
                .doOnNext(empty -> view.closeScreen()).subscribe()
        );

        addDisposable(
            view.getSecondaryActionEvents()
                .doOnNext(empty -> view.onSecondaryAction()).subscribe()
        );
        addDisposable(
            view.getLoadingEvents()
                .doOnNext(isLoading -> view.showLoading(isLoading)).subscribe()
        );
    }
}
