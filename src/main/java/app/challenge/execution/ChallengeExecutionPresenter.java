package app.challenge.execution;

import mvp.BasePresenter;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

import app.challenge.usecase.ArchiveChallenge;
import app.challenge.usecase.FetchChallengeLabel;
import app.challenge.usecase.FetchChallengeSummary;
import com.quabenex.domain.model.ChallengeStep;

/**
 * Loads and shows a challenge step, archives the challenge once enough of it is watched, and
 * relays close, secondary action and loading events to the view.
 */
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

        // Subscribing in the constructor means the view's event streams must already exist when
        // the presenter is built.
        subscribe();
    }

    private void subscribe() {
        addDisposable(
            view.getActionEvents()
                .i(s -> view.showProgress())
                .l(g -> {
                    // Stored so the archive stream below can use the id of the latest action
                    // event.
                    this.challengeId = g;
                    // The step is fetched only after the label arrives, and the label is passed to
                    // the mapper as the video URI.
                    return challengeLoader.execute(new FetchChallengeLabel.Params(g))
                        .l(s ->
                            stepLoader.execute(new FetchChallengeSummary.Params(challengeId))
                                .r(step -> mapper.map((ChallengeStep) step, (String) s))
                        );
                })
                .A(
                    p -> {
                        view.hideProgress();
                        view.showStep((ChallengeExecutionItem) p);
                    },
                    e -> {
                        // Any failure in loading or mapping ends this stream, so later action
                        // events are no longer handled.
                        view.showError(
                            errorMapper.map(e).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)
                        );
                    }
                )
        );

        // Once either progress stream reaches 75, archive the challenge and move on to the next step
        addDisposable(
            X5.o_2.M(
                view.getPlaybackProgress(),
                view.getWatchedProgress()
            )
                .s(integer -> integer >= 75)
                .t()
                .m(integer -> statsLoader.execute(new ArchiveChallenge.Params(challengeId)).l(
                    () -> view.showNextStep()
                ))
                .w()
                .A()
        );

        // Close, secondary action and loading events are passed straight through to the view.
        addDisposable(
            view.getCloseEvents()
                .p(empty -> view.closeScreen()).U()
        );

        addDisposable(
            view.getSecondaryActionEvents()
                .p(empty -> view.onSecondaryAction()).U()
        );
        addDisposable(
            view.getLoadingEvents()
                .p(isLoading -> view.showLoading(isLoading)).U()
        );
    }
}
