/*
 * Builds the training screen's object graph. The Builder requires both a TrainingModule and an
 * AppComponent. The constructor wraps the context provider in DoubleCheck, so each component
 * fetches its Context once. Each inject call builds a new presenter, with new use cases drawn from
 * the app component, and stores it in the fragment.
 */
package app.training2;

import android.content.Context;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.di.AppComponent;
import app.di3.DoubleCheck;
import app.di3.Preconditions;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;
import app.training.ChallengeLoader;
import app.training.ChallengeLoaderFactory;
import app.training.ProgramLookupFactory;
import app.training.ProgramLookupUseCase;
import app.training.ProgramStepsLoader;
import app.training.ProgramStepsLoaderFactory;

import errors.ErrorMapper;
import app.inject.Provider2;

public final class DaggerTrainingComponent implements TrainingComponent {
    private final AppComponent dependencies;

    private final DaggerTrainingComponent self;

    /**
     * Set in initialize during construction; every factory method that needs a Context reads
     * through it.
     */
    private Provider2 contextProvider;

    private final TrainingModule module;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each app-level dependency is null-checked on every call, and a new loader is built each
     * time.
     */
    private ProgramStepsLoader createStepUseCase() {
        return ProgramStepsLoaderFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.executor()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.schedulerProvider()),
                (TrainingContentRepo) Preconditions.checkComponentReturn(dependencies.trainingContentRepo()),
                (GuestAuthRepo) Preconditions.checkComponentReturn(dependencies.guestAuthRepo())
        );
    }

    private ErrorMapper createDisplayHelper() {
        // Shares the single cached Context with createStepMapper.
        return new ErrorMapper((Context) contextProvider.get());
    }

    /**
     * Uses the same executor, scheduler and repository as the lookup use case, minus the guest
     * auth repo.
     */
    private ChallengeLoader createMediaUseCase() {
        return ChallengeLoaderFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.executor()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.schedulerProvider()),
                (TrainingContentRepo) Preconditions.checkComponentReturn(dependencies.trainingContentRepo())
        );
    }

    private ProgramLookupUseCase createEventTracker() {
        return ProgramLookupFactory.create(
                (LinkedAccountsFragmentMembers) Preconditions.checkComponentReturn(dependencies.executor()),
                (LinkedAccountsComponent) Preconditions.checkComponentReturn(dependencies.schedulerProvider()),
                (TrainingContentRepo) Preconditions.checkComponentReturn(dependencies.trainingContentRepo())
        );
    }

    private void initialize(final TrainingModule trainingModule, final AppComponent appComponent) {
        // DoubleCheck ensures module.provideContext runs at most once for this component.
        contextProvider = DoubleCheck.provider(ContextProvider.create(trainingModule));
    }

    private TrainingExecutionFragment injectFragment(TrainingExecutionFragment trainingExecutionFragment) {
        // Assigns the field directly through the static injector rather than through a
        // constructor.
        TrainingExecutionFragmentInjector.injectPresenter(trainingExecutionFragment, createPresenter());

        return trainingExecutionFragment;
    }

    private TrainingPresenter createPresenter() {
        // Arguments are positional, in the order the TrainingPresenter constructor takes them. The
        // presenter subscribes to the view's streams as soon as it is built.
        return new TrainingPresenter(
                createEventTracker(),
                createMediaUseCase(),
                createStepUseCase(),
                createStepMapper(),
                createDisplayHelper(),
                ViewProvider.provideView(module)
        );
    }

    private StepMapper createStepMapper() {
        return new StepMapper((Context) contextProvider.get());
    }

    @Override
    public void inject(TrainingExecutionFragment fragment) {
        injectFragment(fragment);
    }

    private DaggerTrainingComponent(TrainingModule trainingModule, AppComponent appComponent) {
        this.self = this;
        this.dependencies = appComponent;
        this.module = trainingModule;
        // Called last, after the module field is set, so later factory calls find contextProvider
        // ready.
        initialize(trainingModule, appComponent);
    }

    public static final class Builder {
        private AppComponent dependencies;

        private TrainingModule module;

        public Builder setDependencies(AppComponent appComponent) {
            // A null argument throws a NullPointerException immediately rather than at build time.
            this.dependencies = (AppComponent) Preconditions.checkInstance(appComponent);
            return this;
        }

        public TrainingComponent build() {
            // The module is checked before the dependencies; either one missing throws an
            // IllegalStateException.
            Preconditions.checkBuilderRequirement(this.module, TrainingModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new DaggerTrainingComponent(this.module, this.dependencies);
        }

        public Builder setModule(TrainingModule trainingModule) {
            this.module = (TrainingModule) Preconditions.checkInstance(trainingModule);
            return this;
        }

        private Builder() {
        }
    }
}
