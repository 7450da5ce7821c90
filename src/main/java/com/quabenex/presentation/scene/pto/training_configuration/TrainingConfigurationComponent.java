/*
 * Wires the training configuration screen in the shape of a Dagger component. A Builder collects a
 * TrainingConfigurationModule and the AppComponent, the constructor caches the module's Context in
 * a DoubleCheck provider, and inject builds a TrainingConfigurationPresenter and stores it in the
 * fragment. Each task the presenter needs is created fresh from the app component's thread
 * executor, post-execution thread and audio dependency. As a result, two inject calls produce
 * independent presenters with separate task instances, and only the context is shared between
 * them.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.content.Context;


import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.AppComponent;

import app.flow.DisposeTask;
import app.flow.DisposeTaskFactory;
import app.flow.EnableTask;
import app.flow.EnableTaskFactory;
import app.flow.EnvironmentLookupFactory;
import app.flow.EnvironmentLookupUseCase;
import app.flow.GlobalStateTask;
import app.flow.GlobalStateTaskFactory;
import app.flow.GroupRefreshTask;
import app.flow.GroupRefreshTaskFactory;
import app.flow.HeaderTask;
import app.flow.HeaderTaskFactory;
import app.flow.LinkTask;
import app.flow.LinkTaskFactory;
import app.flow.OpenTask;
import app.flow.OpenTaskFactory;
import app.flow.RefreshTask;
import app.flow.RefreshTaskFactory;
import app.flow.ResetTotalFactory;
import app.flow.ResetTotalUseCase;
import app.flow.SyncTask;
import app.flow.SyncTaskFactory;
import app.flow.WarmupTask;
import app.flow.WarmupTaskFactory;

import javax.inject.Provider;

public final class TrainingConfigurationComponent implements ConfigurationComponent {
    /**
     * Set in initialize, which the constructor runs before any settingsFactory call can read it.
     */
    private Provider<Context> contextProvider;
    private final TrainingConfigurationComponent component = this;
    private final TrainingConfigurationModule module;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every task builder below follows this shape: it takes the three shared dependencies from
     * appComponent, throws NullPointerException if any is null, and passes them to the task's
     * factory. Nothing is cached, so each call returns a new task.
     */
    private WarmupTask warmupTask() {
        return WarmupTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private EnableTask enableTask() {
        return EnableTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private HeaderTask headerTask() {
        return HeaderTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private RefreshTask refreshTask() {
        return RefreshTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    /**
     * ResetTotalFactory and EnvironmentLookupFactory use newInstance where the other factories use
     * create, but they take the same three dependencies.
     */
    private ResetTotalUseCase resetTotalUseCase() {
        return ResetTotalFactory.newInstance(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private DisposeTask disposeTask() {
        return DisposeTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private GlobalStateTask globalStateTask() {
        return GlobalStateTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    /**
     * Wrapping ContextFactory in DoubleCheck means module.getContext is called only on the first
     * get, and that result is returned on every later call.
     */
    private void initialize(TrainingConfigurationModule module, AppComponent appComponent) {
        contextProvider = DoubleCheck.provider(ContextFactory.create(module));
    }

    /**
     * Builds a complete presenter graph on every call and assigns it through FragmentInjector,
     * then returns the same fragment.
     */
    private TrainingConfigurationFragment injectTrainingConfigurationFragment(TrainingConfigurationFragment fragment) {
        FragmentInjector.setPresenter(fragment, trainingConfigurationPresenter());
        return fragment;
    }

    private EnvironmentLookupUseCase environmentLookupUseCase() {
        return EnvironmentLookupFactory.newInstance(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private SyncTask syncTask() {
        return SyncTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private OpenTask openTask() {
        return OpenTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private GroupRefreshTask groupRefreshTask() {
        return GroupRefreshTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    private LinkTask linkTask() {
        return LinkTaskFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.audio()));
    }

    /**
     * Arguments bind by position and must follow the presenter constructor's order. headerTask is
     * called twice, giving separate HeaderTask instances to the primary and secondary toggle
     * slots. Because those two slots share a type, swapping them would still compile.
     */
    private TrainingConfigurationPresenter trainingConfigurationPresenter() {
        return new TrainingConfigurationPresenter(ViewFactory.provideView(module), disposeTask(), settingsFactory(),
                resetTotalUseCase(), headerTask(), linkTask(), environmentLookupUseCase(), enableTask(), refreshTask(),
                syncTask(), warmupTask(), groupRefreshTask(), openTask(), headerTask(), globalStateTask());
    }

    private SettingsFactory settingsFactory() {
        // Creates a new SettingsFactory for each presenter, all sharing the single cached Context.
        return new SettingsFactory(contextProvider.get());
    }

    /**
     * This is the only path in this code that sets the fragment's presenter.
     */
    @Override
    public void inject(TrainingConfigurationFragment fragment) {
        injectTrainingConfigurationFragment(fragment);
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked that both
     * arguments are set.
     */
    private TrainingConfigurationComponent(TrainingConfigurationModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    /**
     * Both setters must be called before build, and each one rejects null immediately with
     * NullPointerException.
     */
    public static final class Builder {
        private TrainingConfigurationModule module;
        private AppComponent appComponent;

        public Builder setModule(TrainingConfigurationModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setDependencies(AppComponent dependencies) {
            this.appComponent = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing class if either dependency was never
         * set. It returns the interface type, so callers see only inject.
         */
        public ConfigurationComponent build() {
            Preconditions.checkBuilderRequirement(module, TrainingConfigurationModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TrainingConfigurationComponent(module, appComponent);
        }

        private Builder() {
        }
    }
}
