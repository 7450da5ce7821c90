/*
 * Wires a ChallengeStepsFragment: the nested Builder collects a ChallengeStepsModule and an
 * AppComponent, the constructor stores them and calls initialize to set up the context and
 * navigator providers, and injectMembers then hands the fragment an adapter, a
 * ChallengeStepsPresenter and a Navigator. Each challenge use case is built from the parent
 * component's thread executor, its post-execution thread and one or more repositories or helpers
 * it exposes. The presenter gathers those use cases together with the mapper, the module's view
 * and the Context. Adapter, presenter and use cases are created anew on every injection, while the
 * two providers are built once per component.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import app.challenge.usecase.ClaimChallengeReward;
import app.challenge.usecase.ClaimChallengeRewardFactory;
import app.challenge.usecase.CompleteChallengeStep;
import app.challenge.usecase.CompleteChallengeStepFactory;
import app.challenge.usecase.FetchChallengeBadge;
import app.challenge.usecase.FetchChallengeBadgeFactory;
import app.challenge.usecase.FetchChallengeDetail;
import app.challenge.usecase.FetchChallengeDetailFactory;
import app.challenge.usecase.FetchChallengeHistory;
import app.challenge.usecase.FetchChallengeHistoryFactory;
import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeScheduleFactory;
import app.challenge.usecase.FetchChallengeStreak;
import app.challenge.usecase.FetchChallengeStreakFactory;
import app.challenge.usecase.FetchChallengeSummary;
import app.challenge.usecase.FetchChallengeSummaryFactory;
import app.challenge.usecase.JoinChallenge;
import app.challenge.usecase.JoinChallengeFactory;
import app.challenge.usecase.MarkChallengeDone;
import app.challenge.usecase.MarkChallengeDoneFactory;
import app.challenge.usecase.RemoveChallenge;
import app.challenge.usecase.RemoveChallengeFactory;
import app.challenge.usecase.UpdateChallengeTitle;
import app.challenge.usecase.UpdateChallengeTitleFactory;

import programs.ProgramsUseCase;
import programs.ProgramsUseCaseFactory;

import android.content.Context;

import app.training.ProgramSettingsFactory;
import app.training.ProgramSettingsUseCase;

import contract.ChallengeStepsFragmentMembers;

import errors.ErrorMapper;

import app.di.AppComponent;

import navigation.Navigator;

import app.di3.DoubleCheck;
import dagger.internal.Preconditions;

import app.inject.Provider2;

public final class ChallengeStepsComponent implements ChallengeStepsFragmentMembers {
    /**
     * Source of the executors, repositories and other shared services that every use case builder
     * below reads; Preconditions.checkNotNullFromComponent throws NullPointerException if it
     * returns null for any of them.
     */
    private final AppComponent parentComponent;

    /**
     * Kept after construction because createStepsPresenter reads the view from it on every
     * injection, through ModuleFragmentFactory.
     */
    private final ChallengeStepsModule challengeStepsModule;

    private final ChallengeStepsComponent self = this;

    /**
     * Assigned in initialize while the constructor runs, so it is set before any create method can
     * use it; it supplies the Context for the adapter, mapper, ErrorMapper and presenter.
     */
    private Provider2 contextProvider;

    /**
     * Also assigned in initialize; its get() yields the Navigator injected into the fragment.
     */
    private Provider2 presenterProvider;

    private ChallengeStepsComponent(ChallengeStepsModule challengeStepsModuleParam,
                                    AppComponent appComponentParam) {
        this.parentComponent = appComponentParam;
        this.challengeStepsModule = challengeStepsModuleParam;

        // Runs last so that both providers exist before injectMembers or any create method reads
        // them.
        initialize(challengeStepsModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Entry point declared by ChallengeStepsFragmentMembers; each call builds a full new set of
     * dependencies for the given fragment.
     */
    @Override
    public void injectMembers(ChallengeStepsFragment instance) {
        injectChallengeStepsFragment(instance);
    }

    private ChallengeStepsAdapter createStepsAdapter() {
        return new ChallengeStepsAdapter((Context) contextProvider.get());
    }

    private ChallengeStepsMapper createDataMapper() {
        return new ChallengeStepsMapper((Context) contextProvider.get());
    }

    /**
     * Same pattern as the other use case builders: the thread executor runs the work, the
     * post-execution thread delivers results, and the challenge repository is the data source.
     */
    private FetchChallengeHistory createChallengeDataSource() {
        return FetchChallengeHistoryFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private UpdateChallengeTitle createSessionStore() {
        return UpdateChallengeTitleFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private FetchChallengeStreak createCalendarHelper() {
        return FetchChallengeStreakFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private ErrorMapper createImageLoader() {
        return new ErrorMapper((Context) contextProvider.get());
    }

    private FetchChallengeDetail createFavoritesStore() {
        return FetchChallengeDetailFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    /**
     * Unlike the challenge use cases, this one reads from the profile repository.
     */
    private ProgramsUseCase createStepsInteractor() {
        return ProgramsUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.profileRepository()));
    }

    /**
     * Needs the notification displayer and a program settings use case besides the usual three;
     * createTimeProvider builds that extra use case fresh on each call.
     */
    private CompleteChallengeStep createProgressTracker() {
        return CompleteChallengeStepFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()), Preconditions.checkNotNullFromComponent(parentComponent.notificationDisplayer()), createTimeProvider());
    }

    private FetchChallengeSummary createDownloadManager() {
        return FetchChallengeSummaryFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private FetchChallengeBadge createPlaybackController() {
        return FetchChallengeBadgeFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private FetchChallengeSchedule createAnalyticsTracker() {
        return FetchChallengeScheduleFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private ClaimChallengeReward createStepsLoader() {
        return ClaimChallengeRewardFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private MarkChallengeDone createSyncHelper() {
        return MarkChallengeDoneFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    private RemoveChallenge createNetworkHelper() {
        return RemoveChallengeFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()));
    }

    /**
     * Takes the guest auth repository in addition to the challenge repository.
     */
    private JoinChallenge createVideoRepository() {
        return JoinChallengeFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.challengeRepository()), Preconditions.checkNotNullFromComponent(parentComponent.guestAuthRepo()));
    }

    private ChallengeStepsPresenter createStepsPresenter() {
        // Argument order follows the ChallengeStepsPresenter constructor. Each call builds a new
        // mapper, ErrorMapper and use case instances, so no two injections share them. The view is
        // read directly from the module through ModuleFragmentFactory rather than through a stored
        // provider.
        return new ChallengeStepsPresenter(createDataMapper(), createPlaybackController(), createAnalyticsTracker(), createDownloadManager(), createChallengeDataSource(), createVideoRepository(), ModuleFragmentFactory.provideFragment(challengeStepsModule), createFavoritesStore(), createSyncHelper(), createStepsInteractor(), createCalendarHelper(), createStepsLoader(), createImageLoader(), createSessionStore(), createProgressTracker(), createNetworkHelper(), (Context) contextProvider.get());
    }

    /**
     * Built on the notification displayer rather than a repository; only createProgressTracker
     * uses it.
     */
    private ProgramSettingsUseCase createTimeProvider() {
        return ProgramSettingsFactory.create(Preconditions.checkNotNullFromComponent(parentComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(parentComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(parentComponent.notificationDisplayer()));
    }

    private void initialize(ChallengeStepsModule challengeStepsModuleParam,
                            AppComponent appComponentParam) {
        // DoubleCheck.provider wraps each module factory; the wrapped providers are stored once
        // here and reused by every later injection.
        this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(challengeStepsModuleParam));
        this.presenterProvider = DoubleCheck.provider(ModulePresenterFactory.create(challengeStepsModuleParam));
    }

    private ChallengeStepsFragment injectChallengeStepsFragment(ChallengeStepsFragment instance) {
        // Adapter first, then the presenter into the fragment's disposable field, then the
        // Navigator from presenterProvider; that cast relies on ModulePresenterFactory returning a
        // Navigator.
        ChallengeStepsFragmentInjector.injectAdapter(instance, createStepsAdapter());
        ChallengeStepsFragmentInjector.injectViewModel(instance, createStepsPresenter());
        ChallengeStepsFragmentInjector.injectPresenter(instance, (Navigator) presenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private ChallengeStepsModule module;

        private AppComponent parentComponent;

        private Builder() {
        }

        /**
         * Returns the component typed as ChallengeStepsFragmentMembers, so callers only see
         * injectMembers.
         */
        public ChallengeStepsFragmentMembers build() {
            // Both requirements are checked before construction, so build throws
            // IllegalStateException if either setter was never called.
            Preconditions.checkBuilderRequirement(module, ChallengeStepsModule.class);
            Preconditions.checkBuilderRequirement(parentComponent, AppComponent.class);
            return new ChallengeStepsComponent(module, parentComponent);
        }

        public Builder setModule(ChallengeStepsModule challengeStepsModule) {
            // Rejects null at once with NullPointerException; calling it again replaces the
            // earlier module.
            this.module = Preconditions.checkNotNull(challengeStepsModule);
            return this;
        }

        public Builder setParentComponent(AppComponent appComponent) {
            this.parentComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
