/*
 * Wires the training-program-completed screen from a TrainingProgramCompletedModule and an
 * AppComponent, then fills a TrainingProgramCompletedFragment with a presenter and a Navigator.
 * The Context and the Navigator come from the module through memoizing providers set up once in
 * the constructor. The mappers, the update use case and the presenter are built afresh on each
 * request. The use case takes its executors and content repository from the AppComponent.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedComponent;
import app.di.AppComponent;
import errors.ErrorMapper;
import navigation.Navigator;
import javax.inject.Provider;
import app.training.ProgramUpdateFactory;
import app.training.ProgramUpdateUseCase;

public final class DaggerTrainingProgramCompletedComponent implements TrainingProgramCompletedComponent {

    /**
     * DoubleCheck wraps ContextFactory so module.provideContext runs at most once per component;
     * the mapper and the error mapper share that one Context.
     */
    private Provider<Context> contextProvider;
    private Provider<Navigator> permissionHelperProvider;
    private final DaggerTrainingProgramCompletedComponent component = this;
    private final AppComponent appComponent;
    private final TrainingProgramCompletedModule module;

    public static Builder builder() {
        return new Builder();
    }

    private ErrorMapper errorMapper() {
        return new ErrorMapper(contextProvider.get());
    }

    /**
     * Each call builds a new use case; Preconditions throws a NullPointerException if the
     * AppComponent returns null for any of the three dependencies.
     */
    private ProgramUpdateUseCase programUpdateUseCase() {
        return ProgramUpdateFactory.create(
                Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                Preconditions.checkNotNullFromComponent(appComponent.trainingContentRepo()));
    }

    private void initialize(TrainingProgramCompletedModule module, AppComponent appComponent) {
        contextProvider = DoubleCheck.provider(ContextFactory.create(module));
        permissionHelperProvider = DoubleCheck.provider(PermissionHelperFactory.create(module));
    }

    /**
     * presenter() subscribes to the fragment's streams while it is being constructed, so by the
     * time inject returns, the fragment's relays already have a listener.
     */
    private TrainingProgramCompletedFragment injectTrainingProgramCompletedFragment(TrainingProgramCompletedFragment fragment) {
        TrainingProgramCompletedFragmentMembersInjector.injectPresenter(fragment, presenter());
        TrainingProgramCompletedFragmentMembersInjector.injectPermissionHelper(fragment, permissionHelperProvider.get());
        return fragment;
    }

    private TrainingProgramCompletedPresenter presenter() {
        // The view handed to the presenter is whatever the module holds; in this screen it is the
        // same fragment that is being injected.
        return new TrainingProgramCompletedPresenter(mapper(), errorMapper(), programUpdateUseCase(),
                TrainingProgramCompletedViewFactory.proxyProvideView(module));
    }

    private TrainingProgramCompletedMapper mapper() {
        return new TrainingProgramCompletedMapper(contextProvider.get());
    }

    @Override
    public void inject(TrainingProgramCompletedFragment fragment) {
        injectTrainingProgramCompletedFragment(fragment);
    }

    /**
     * Both fields are assigned before initialize, and only the Builder calls this constructor.
     */
    private DaggerTrainingProgramCompletedComponent(TrainingProgramCompletedModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.module = module;
        initialize(module, appComponent);
    }

    public static final class Builder {

        private TrainingProgramCompletedModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when module or appComponent was
         * never set, so both setters must run before build.
         */
        public TrainingProgramCompletedComponent build() {
            Preconditions.checkBuilderRequirement(module, TrainingProgramCompletedModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerTrainingProgramCompletedComponent(module, appComponent);
        }

        public Builder module(TrainingProgramCompletedModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }
}
