/*
 * Builds the dependencies of the gym installment execution fragment by hand. A Builder takes a
 * GymInstallmentExecutionModule and an AppComponent. The private constructor stores both and calls
 * initialize to set up the context and player providers. inject then gives the fragment two
 * SimpleExoPlayer instances from those providers and a newly built InstallmentExecutionPresenter.
 * The presenter gets one argument from each private factory method; most of them pass the
 * AppComponent's linked-accounts members, linked-accounts component and audio source into a
 * use-case factory. Helpers that need a Context read it from the module's context provider, while
 * the players read it from a provider backed by the AppComponent's context.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.content.Context;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.di.AppComponent;
import app.di3.DoubleCheck;
import app.di3.Preconditions;
import errors.ErrorMapper;
import app.flow.BoolOpPairFactory;
import flow.TrainingStateUseCase;
import app.flow.BoolReplyFactory;
import app.flow.BoolRequestUseCase;
import app.flow.DelayFactory;
import app.flow.DelayUseCase;
import app.flow.IndexBoolFactory;
import app.flow.IndexBoolUseCase;
import app.flow.IndexCountFactory;
import app.flow.IndexCountUseCase;
import app.flow.IndexFlagFactory;
import app.flow.IndexFlagUseCase;
import app.flow.IndexNameFactory;
import app.flow.IndexNameUseCase;
import app.flow.IndexOnlyFactory;
import app.flow.IndexOnlyUseCase;
import app.flow.IndexRatioAltUseCase;
import app.flow.IndexRatioFactory;
import app.flow.IndexRatioUseCase;
import app.flow.IndexedItemTask;
import app.flow.IndexedItemTaskFactory;
import app.flow.PerceptionFactory;
import app.flow.PerceptionUseCase;
import app.flow.RangeFactory;
import app.flow.RangeUseCase;
import app.flow.ResetTotalFactory;
import app.flow.ResetTotalUseCase;
import flow.SaveRestTimeFactory;
import flow.SaveRestTimeUseCase;
import app.flow.TrainingCompletionFactory;
import app.flow.TrainingCompletionUseCase;
import app.flow.WarmupTask;
import app.flow.WarmupTaskFactory;
import app.flow.AltRatioFactory;
import app.inject.Provider2;
import app.model.Audio;
import app.model.GuestAuthRepo;
import app.model.ProfileRepository;
import app.settings.ExecutionSettings;
import app.settings.ExecutionSettingsFactory;
import app.timing.Timer;
import profile.ChallengeUseCase;
import profile.ChallengeUseCaseFactory;
import profile.GetPlayerGenderUseCase;
import profile.GetPlayerGenderUseCaseFactory;

import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatter;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatterFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

final class GymExecutionComponent implements GymExecutionInjector {
    /**
     * Provider over the AppComponent's context, created in initialize and not wrapped, so each get
     * asks the AppComponent again; only the two player factories receive it.
     */
    private Provider2 contextProviderA;
    /**
     * Context taken from the GymInstallmentExecutionModule and wrapped in DoubleCheck.provider; it
     * feeds the ErrorMapper, the mapper, the formatter, the settings and the player-gender use
     * case.
     */
    private Provider2 contextProvider;
    /**
     * Player provider wrapped in DoubleCheck.provider, read by injectFragment for injectPlayer.
     */
    private Provider2 primaryProvider;
    /**
     * Player provider wrapped in DoubleCheck.provider, read by injectFragment for
     * injectSecondaryPlayer.
     */
    private Provider2 secondaryProvider;

    /**
     * Holds the GymInstallmentExecutionModule passed to the constructor; createPresenter takes the
     * presenter's view from it.
     */
    private final GymInstallmentExecutionModule appComponent;
    /**
     * The AppComponent; every use-case factory method reads its collaborators from it again on
     * each call.
     */
    private final AppComponent dependencies;

    private final GymExecutionComponent instance = this;

    /**
     * Runs once from the constructor. contextProviderA has to exist before the two player
     * factories are created, because they receive it as an argument.
     */
    private void initialize(GymInstallmentExecutionModule module, AppComponent module2) {
        this.contextProviderA = new ContextProvider(module2);
        this.primaryProvider = DoubleCheck.provider(ProvideSecondPlayerFactory.create(module, contextProviderA));
        this.secondaryProvider = DoubleCheck.provider(ProvidePlayerFactory.create(module, contextProviderA));
        this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(module));
    }

    /**
     * Argument order has to match the InstallmentExecutionPresenter constructor exactly, and the
     * return type of each provider method, not its name, shows which use case fills that slot.
     * Each call builds a new presenter and calls every factory again, while the context comes from
     * the DoubleCheck-wrapped provider.
     */
    private InstallmentExecutionPresenter createPresenter() {
        return new InstallmentExecutionPresenter(
                ProvideViewFactory.provideView(appComponent),
                provideResourceHelper(),
                createMapper(),
                this.provideExerciseDataSource(),
                this.provideRemoteDataSource(),
                this.provideAudioRepository(),
                this.provideExerciseCache(),
                this.provideRestRepository(),
                this.provideCircuitRepository(),
                this.provideFeedbackRepository(),
                this.provideCircuitDataSource(),
                this.provideProgressRepository(),
                this.provideTimerRepository(),
                this.provideHistoryRepository(),
                this.provideVideoRepository(),
                this.provideExerciseUseCase(),
                this.provideCircuitUseCase(),
                this.provideSetRepository(),
                this.provideSeriesRepository(),
                this.provideExerciseRepository(),
                this.provideInstallmentDataSource(),
                this.provideSeriesDataSource()
        );
    }


    /**
     * Fifth presenter argument: a WarmupTask built from the linked-accounts members, the
     * linked-accounts component and the audio source, each passed through
     * Preconditions.checkComponentReturn and cast.
     */
    private WarmupTask provideRemoteDataSource() {
        return WarmupTaskFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Second presenter argument: an ErrorMapper over the module context.
     */
    private ErrorMapper provideResourceHelper() {
        return new ErrorMapper(
                (Context) this.contextProvider.get()
        );
    }

    /**
     * Eighth presenter argument: the PerceptionUseCase, built from the same three AppComponent
     * inputs as the other audio-based use cases; the mapper's toPerceptionRecord builds its args.
     */
    private PerceptionUseCase provideRestRepository() {
        return PerceptionFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );

    }

    /**
     * Eighteenth presenter argument: the SaveRestTimeUseCase, whose args come from the mapper's
     * toSeriesRecord.
     */
    private SaveRestTimeUseCase provideSetRepository() {
        return SaveRestTimeFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Twentieth presenter argument. BoolOpPairFactory returns a TrainingStateUseCase, and it is
     * the only factory here that also takes the guest auth repository.
     */
    private TrainingStateUseCase provideExerciseRepository() {
        return BoolOpPairFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio()),
                (GuestAuthRepo) Preconditions.checkComponentReturn(dependencies.guestAuthRepo())
        );

    }

    /**
     * Thirteenth presenter argument: the RangeUseCase, whose RangeArgs the mapper's
     * toDurationRecord builds.
     */
    private RangeUseCase provideTimerRepository() {
        return RangeFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Ninth presenter argument. The DelayUseCase is the only factory here given the AppComponent's
     * timer source instead of audio.
     */
    private DelayUseCase provideCircuitRepository() {
        return DelayFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Timer) Preconditions.checkComponentReturn(dependencies.timerSource())
        );
    }

    /**
     * Fourth presenter argument: the IndexBoolUseCase, whose args come from the mapper's
     * toCircuitRecord.
     */
    private IndexBoolUseCase provideExerciseDataSource() {
        return IndexBoolFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Eleventh presenter argument: the ResetTotalUseCase, built from the linked-accounts pair and
     * audio.
     */
    private ResetTotalUseCase provideCircuitDataSource() {
        return ResetTotalFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Nineteenth presenter argument; BoolReplyFactory returns the BoolRequestUseCase.
     */
    private BoolRequestUseCase provideSeriesRepository() {
        return BoolReplyFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Sixteenth presenter argument: the ChallengeUseCase, which takes the profile repository in
     * place of audio.
     */
    private ChallengeUseCase provideExerciseUseCase() {
        return ChallengeUseCaseFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (ProfileRepository) Preconditions.checkComponentReturn(dependencies.profileRepository())
        );
    }

    /**
     * Fifteenth presenter argument: the IndexNameUseCase, matching the args built by the mapper's
     * toNoteRecord.
     */
    private IndexNameUseCase provideVideoRepository() {
        return IndexNameFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Sixth presenter argument: the TrainingCompletionUseCase, the only factory here given both
     * audio and the profile repository.
     */
    private TrainingCompletionUseCase provideAudioRepository() {
        return TrainingCompletionFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio()),
                (ProfileRepository) Preconditions.checkComponentReturn(dependencies.profileRepository())
        );
    }

    /**
     * Twenty-second and last presenter argument: the IndexOnlyUseCase.
     */
    private IndexOnlyUseCase provideSeriesDataSource() {
        return IndexOnlyFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Seventh presenter argument: the IndexCountUseCase, matching the args built by the mapper's
     * toCountRecord.
     */
    private IndexCountUseCase provideExerciseCache() {
        return IndexCountFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Formatter over the module context. Only createMapper calls this; the formatter is not passed
     * to the presenter directly.
     */
    private InstallmentTextFormatter provideExecutionHelper() {
        return InstallmentTextFormatterFactory.create(
                (Context) this.contextProvider.get()
        );
    }

    /**
     * ExecutionSettings over the module context. The mapper uses it to build series inputs and to
     * convert load and weight values, and only createMapper calls this.
     */
    private ExecutionSettings provideSettings() {
        return ExecutionSettingsFactory.create(
                (Context) this.contextProvider.get()
        );
    }

    /**
     * Fourteenth presenter argument: AltRatioFactory returns the IndexRatioAltUseCase, whose args
     * come from toWeightRecord.
     */
    private IndexRatioAltUseCase provideHistoryRepository() {
        return AltRatioFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Twenty-first presenter argument: the IndexedItemTask, whose requests come from
     * toExerciseRecord.
     */
    private IndexedItemTask provideInstallmentDataSource() {
        return IndexedItemTaskFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Seventeenth presenter argument: the player gender, read through the module context.
     */
    private GetPlayerGenderUseCase provideCircuitUseCase() {
        return GetPlayerGenderUseCaseFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Context) this.contextProvider.get()
        );
    }

    /**
     * Tenth presenter argument: the IndexFlagUseCase, paired with the mapper's toFlagRecord.
     */
    private IndexFlagUseCase provideFeedbackRepository() {
        return IndexFlagFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Twelfth presenter argument: the IndexRatioUseCase, which both toLoadRecord and
     * toDistanceRecord target.
     */
    private IndexRatioUseCase provideProgressRepository() {
        return IndexRatioFactory.newInstance(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),
                (Audio) Preconditions.checkComponentReturn(dependencies.audio())
        );
    }

    /**
     * Third presenter argument: a new GymExecutionMapper. Its context, its formatter and its
     * settings are each drawn from contextProvider.
     */
    private GymExecutionMapper createMapper() {
        return new GymExecutionMapper(
                (Context) this.contextProvider.get(),
                provideExecutionHelper(),
                provideSettings()
        );
    }

    /**
     * Sets both players before the presenter. The players come from the DoubleCheck-wrapped
     * providers, while the presenter is rebuilt on every call; the same fragment is returned.
     */
    private GymInstallmentExecutionFragment injectFragment(GymInstallmentExecutionFragment fragment) {
        GymInstallmentExecutionFragment_MembersInjector.injectPlayer(fragment, (SimpleExoPlayer) primaryProvider.get());
        GymInstallmentExecutionFragment_MembersInjector.injectSecondaryPlayer(fragment, (SimpleExoPlayer) secondaryProvider.get());
        GymInstallmentExecutionFragment_MembersInjector.injectPresenter(fragment, createPresenter());
        return fragment;
    }


    /**
     * Entry point for callers; setModule and setComponent must both be called before build.
     */
    public static GymExecutionComponent.Builder builder() {
        return new GymExecutionComponent.Builder();
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked both
     * arguments.
     */
    private GymExecutionComponent(GymInstallmentExecutionModule module, AppComponent module2) {
        this.appComponent = module;
        this.dependencies = module2;
        initialize(module, module2);
    }

    /**
     * Implementation of GymExecutionInjector; it fills the given fragment in place.
     */
    @Override
    public void inject(GymInstallmentExecutionFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Provider2 that reads the AppComponent's context on every get and passes the result through
     * checkComponentReturn.
     */
    private static final class ContextProvider implements Provider2 {
        private final AppComponent appModule;

        ContextProvider(AppComponent module) {
            this.appModule = module;
        }

        @Override
        public Context get() {
            return Preconditions.checkComponentReturn(this.appModule.context());
        }
    }

    /**
     * Collects the two required inputs in any order. The field named component holds the
     * GymInstallmentExecutionModule, and the field named module holds the AppComponent.
     */
    static final class Builder {
        private AppComponent module;
        private GymInstallmentExecutionModule component;

        private Builder() {
        }

        /**
         * Stores the execution module after Preconditions.checkInstance and returns this for
         * chaining.
         */
        public GymExecutionComponent.Builder setComponent(GymInstallmentExecutionModule module) {
            this.component = Preconditions.checkInstance(module);
            return this;
        }

        /**
         * Checks both inputs with checkBuilderRequirement before constructing, and returns the
         * injector interface rather than the concrete component.
         */
        public GymExecutionInjector build() {
            Preconditions.checkBuilderRequirement(component, GymInstallmentExecutionModule.class);
            Preconditions.checkBuilderRequirement(module, AppComponent.class);
            return new GymExecutionComponent(component, module);
        }

        /**
         * Stores the AppComponent after checkInstance; it may be called before or after
         * setComponent.
         */
        public GymExecutionComponent.Builder setModule(AppComponent module) {
            this.module = Preconditions.checkInstance(module);
            return this;
        }
    }
}
