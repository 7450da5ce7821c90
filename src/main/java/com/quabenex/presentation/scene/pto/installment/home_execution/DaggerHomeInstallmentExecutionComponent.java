/*
 * Builds the object graph for the home installment execution screen and fills a fragment with it.
 * The builder takes an ExecutionParentComponent, which supplies the Context provider and the view,
 * and an AppComponent, whose accessors feed every use case and task factory below. The constructor
 * stores both and then runs initialize to set contextProvider, which every Context-needing create
 * method reads, so that step must come before any create call. Each inject call runs
 * injectMembers, which builds a fresh adapter and a fresh presenter with new use cases, and no
 * created object is kept between calls.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import errors.ErrorMapper;

import android.content.Context;

import app.di.AppComponent;
import app.flow.BoolOpPairFactory;
import app.flow.BoolWriteFactory;
import app.flow.BoolWriteUseCase;
import app.flow.DelayFactory;
import app.flow.DelayUseCase;
import app.flow.EnableTask;
import app.flow.EnableTaskFactory;
import app.flow.IndexBoolFactory;
import app.flow.IndexBoolUseCase;
import app.flow.IndexFlagFactory;
import app.flow.IndexFlagUseCase;
import app.flow.IndexLookupFactory;
import app.flow.IndexLookupUseCase;
import app.flow.IndexNameFactory;
import app.flow.IndexNameUseCase;
import app.flow.ItemRemovalTask;
import app.flow.ItemRemovalTaskFactory;
import app.flow.PerceptionFactory;
import app.flow.PerceptionUseCase;
import app.flow.RangeFactory;
import app.flow.RangeUseCase;
import app.flow.RefreshTask;
import app.flow.RefreshTaskFactory;
import flow.SaveRestTimeFactory;
import flow.SaveRestTimeUseCase;
import flow.TrainingStateUseCase;

import format.SetValueFormatter;
import format.SetValueFormatterFactory;

import app.inject.Provider2;

import inject.Checks;

import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatter;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatterFactory;
import app.di3.DoubleCheck;

final class DaggerHomeInstallmentExecutionComponent implements HomeInstallmentExecutionComponent {
    /**
     * Source of the dependencies passed to the factories below; most take
     * linkedAccountsFragmentMembers, linkedAccountsComponent and audio, while createRecordSource
     * adds guestAuthRepo and createNotificationSource takes timerSource in place of audio.
     */
    private final AppComponent fragmentModule;

    private final DaggerHomeInstallmentExecutionComponent self = this;

    /**
     * Set only in initialize; each create method casts its get() result to Context.
     */
    private Provider2 contextProvider;

    /**
     * Supplies the view handed to the presenter through ViewModule.provideView, and the Context
     * through initialize.
     */
    private final ExecutionParentComponent parentComponent;

    /**
     * Private, so instances come only from Builder.build after both arguments are checked;
     * initialize reads its parameters rather than the fields just assigned.
     */
    private DaggerHomeInstallmentExecutionComponent(
            ExecutionParentComponent parentComponentParam, AppComponent fragmentModuleParam) {
        this.fragmentModule = fragmentModuleParam;
        this.parentComponent = parentComponentParam;
        initialize(parentComponentParam, fragmentModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the EnableTask the presenter runs after the two-second rest tick timer; the create
     * method names do not match the types they return, so pair them with the presenter constructor
     * by type.
     */
    private EnableTask createExecutionRepository() {
        return EnableTaskFactory.create(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the RefreshTask whose Boolean result loadSet zips into the execution content.
     */
    private RefreshTask createSessionRepository() {
        return RefreshTaskFactory.create(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Builds the ErrorMapper, with the shared Context, that the presenter uses to turn failures
     * into UI events.
     */
    private ErrorMapper createPreferenceStore() {
        return new ErrorMapper((Context) contextProvider.get());
    }

    /**
     * Returns the IndexLookupUseCase that loadSet queries with the set index.
     */
    private IndexLookupUseCase createDataSource() {
        return IndexLookupFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the IndexBoolUseCase that loadExecution uses to fetch the installment.
     */
    private IndexBoolUseCase createCacheSource() {
        return IndexBoolFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the ItemRemovalTask that loadSet queries with the entry id.
     */
    private ItemRemovalTask createLocalSource() {
        return ItemRemovalTaskFactory.create(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * The adapter gets the same Context as the formatters and the ErrorMapper.
     */
    private HomeInstallmentExecutionAdapter createAdapter() {
        return new HomeInstallmentExecutionAdapter((Context) contextProvider.get());
    }

    /**
     * Arguments must follow the presenter constructor's order by type: IndexBool, IndexLookup,
     * ExecutionDataSource, ErrorMapper, ItemRemoval, Refresh, view, Range, SaveRestTime,
     * SetValueFormatter, IndexName, Enable, Perception, Delay, BoolWrite, TrainingState,
     * IndexFlag. createSettings is called twice per presenter, once here and once inside
     * createInteractor, so the formatter factory runs twice.
     */
    private HomeInstallmentExecutionPresenter createPresenter() {
        return new HomeInstallmentExecutionPresenter(
                createCacheSource(),
                createDataSource(),
                createInteractor(),
                createPreferenceStore(),
                createLocalSource(),
                createSessionRepository(),
                ViewModule.provideView(parentComponent),
                createSetSource(),
                createVideoSource(),
                createSettings(),
                createUploadSource(),
                createExecutionRepository(),
                createSyncSource(),
                createNotificationSource(),
                createProgressSource(),
                createRecordSource(),
                createStatsSource());
    }

    /**
     * Combines the text formatter, a value formatter and the Context into the ExecutionDataSource
     * that the presenter uses to build use case params and view models.
     */
    private ExecutionDataSource createInteractor() {
        return new ExecutionDataSource(
                createTrackingHelper(), createSettings(), (Context) contextProvider.get());
    }

    /**
     * Only contextProvider is set up here; fragmentModuleParam is not read.
     */
    private void initialize(
            final ExecutionParentComponent parentComponentParam,
            final AppComponent fragmentModuleParam) {
        this.contextProvider =
                DoubleCheck.provider(ExecutionModule.provideContext(parentComponentParam));
    }

    /**
     * The adapter is injected before the presenter, both newly created on each call, and the same
     * fragment passed in is returned.
     */
    private HomeInstallmentExecutionFragment injectMembers(
            HomeInstallmentExecutionFragment instance) {
        FragmentInjector.injectAdapter(instance, createAdapter());
        FragmentInjector.injectPresenter(
                instance, createPresenter());
        return instance;
    }

    /**
     * Text formatter read only by createInteractor.
     */
    private InstallmentTextFormatter createTrackingHelper() {
        return InstallmentTextFormatterFactory.create((Context) contextProvider.get());
    }

    private SetValueFormatter createSettings() {
        return SetValueFormatterFactory.create((Context) contextProvider.get());
    }

    /**
     * Returns the SaveRestTimeUseCase used by saveRestTime.
     */
    private SaveRestTimeUseCase createVideoSource() {
        return SaveRestTimeFactory.create(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the BoolWriteUseCase that startTraining calls with false.
     */
    private BoolWriteUseCase createProgressSource() {
        return BoolWriteFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the IndexFlagUseCase that markSetDone runs.
     */
    private IndexFlagUseCase createStatsSource() {
        return IndexFlagFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the RangeUseCase for value updates of non-repetition inputs.
     */
    private RangeUseCase createSetSource() {
        return RangeFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the PerceptionUseCase for option updates.
     */
    private PerceptionUseCase createSyncSource() {
        return PerceptionFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Returns the IndexNameUseCase for repetition updates.
     */
    private IndexNameUseCase createUploadSource() {
        return IndexNameFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()));
    }

    /**
     * Unlike the other use cases, TrainingStateUseCase comes from BoolOpPairFactory and needs
     * guestAuthRepo as a fourth dependency.
     */
    private TrainingStateUseCase createRecordSource() {
        return BoolOpPairFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.audio()),
                Checks.notNullFromComponent(fragmentModule.guestAuthRepo()));
    }

    /**
     * DelayUseCase, run on each rest tick, takes timerSource in place of audio.
     */
    private DelayUseCase createNotificationSource() {
        return DelayFactory.newInstance(
                Checks.notNullFromComponent(fragmentModule.linkedAccountsFragmentMembers()),
                Checks.notNullFromComponent(fragmentModule.linkedAccountsComponent()),
                Checks.notNullFromComponent(fragmentModule.timerSource()));
    }

    /**
     * The fragment is filled in place, so the instance injectMembers returns is not needed.
     */
    @Override
    public void inject(HomeInstallmentExecutionFragment homeInstallmentExecutionFragment) {
        injectMembers(homeInstallmentExecutionFragment);
    }

    /**
     * Both setters pass their argument through Checks.notNull, and build runs Checks.requireSet on
     * both before constructing, so the setters may be called in any order.
     */
    static final class Builder {
        private AppComponent fragmentModule;

        private ExecutionParentComponent parentComponent;

        public Builder fragmentModule(AppComponent appComponent) {
            this.fragmentModule = Checks.notNull(appComponent);
            return this;
        }

        public HomeInstallmentExecutionComponent build() {
            Checks.requireSet(this.parentComponent, ExecutionParentComponent.class);
            Checks.requireSet(this.fragmentModule, AppComponent.class);
            return new DaggerHomeInstallmentExecutionComponent(parentComponent, fragmentModule);
        }

        public Builder parentComponent(ExecutionParentComponent executionParentComponent) {
            this.parentComponent = Checks.notNull(executionParentComponent);
            return this;
        }

        private Builder() {}
    }
}
