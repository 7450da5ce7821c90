/*
 * Builds the finish-training screen's object graph from two inputs: a FinishTrainingModule, which
 * supplies the view, context and navigator, and an AppComponent, which supplies threads,
 * repositories and services. The Builder collects both inputs, the constructor stores them, and
 * initialize then creates the context and navigator providers. Each inject call builds a new
 * FinishTrainingPresenter with fresh use cases, mappers and error mapper and writes it into the
 * fragment. It then writes the Navigator from helperProvider. Every AppComponent value goes
 * through Preconditions.checkComponentReturn before it reaches a factory.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import app.di.AppComponent;
import errors.ErrorMapper;
import app.flow.ArchiveTask;
import app.flow.ArchiveTaskFactory;
import flow.SubmitFeedbackUseCase;
import flow.SubmitFeedbackUseCaseFactory;
import format.MeasureFormatter;
import format.MeasureFormatterFactory;
import navigation.Navigator;
import profile.GetPlayerGenderUseCase;
import profile.GetPlayerGenderUseCaseFactory;
import profile.ChallengeUseCase;
import profile.ChallengeUseCaseFactory;

import android.content.Context;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class FinishTrainingComponentImpl implements FinishTrainingComponent {
    /**
     * Read at inject time to supply the view handed to each new presenter.
     */
    private final FinishTrainingModule module;

    /**
     * Source of the thread executor, the post-execution thread and the repositories or services
     * behind each use case; it is read again on every inject.
     */
    private final AppComponent baseModule;

    private final FinishTrainingComponentImpl self = this;

    /**
     * Set in initialize; it serves the context to createErrorMapper, createFinishTrainingMapper
     * and createPreferences.
     */
    private Provider contextProvider;

    /**
     * Set in initialize; injectFragment casts its result to Navigator.
     */
    private Provider helperProvider;

    public static Builder builder() {
        return new Builder();
    }

    private ErrorMapper createErrorMapper() {
        return new ErrorMapper((Context) contextProvider.get());
    }

    /**
     * The presenter zips the ArchiveTask, ChallengeUseCase and GetPlayerGenderUseCase results and
     * casts them to workout feedback, metric system and gender, so the factories below decide
     * which data feeds that summary.
     */
    private FinishTrainingPresenter createPresenter() {
        return new FinishTrainingPresenter(ViewProvider.provideView(module), createErrorMapper(), createFinishTrainingMapper(), createSummaryUseCase(), createRepository(), createTrainingRepository(), createSaveUseCase());
    }

    /**
     * Shares one context provider with createPreferences, so the mapper's strings and the load
     * formatter use the same context.
     */
    private FinishTrainingMapper createFinishTrainingMapper() {
        return new FinishTrainingMapper((Context) contextProvider.get(), createPreferences());
    }

    /**
     * Despite the name, this builds the gender use case from the thread executor, post-execution
     * thread and the app context (the stored gender code).
     */
    private GetPlayerGenderUseCase createSaveUseCase() {
        return GetPlayerGenderUseCaseFactory.create(Preconditions.checkComponentReturn(baseModule.threadExecutor()), Preconditions.checkComponentReturn(baseModule.postExecutionThread()), Preconditions.checkComponentReturn(baseModule.appContext()));
    }

    /**
     * Built over the profile repository; the presenter casts its result to MetricSystem.
     */
    private ChallengeUseCase createSummaryUseCase() {
        return ChallengeUseCaseFactory.create(Preconditions.checkComponentReturn(baseModule.threadExecutor()), Preconditions.checkComponentReturn(baseModule.postExecutionThread()), Preconditions.checkComponentReturn(baseModule.profileRepository()));
    }

    /**
     * Built over the AppComponent's audio service; the presenter casts its result to
     * WorkoutFeedback.
     */
    private ArchiveTask createRepository() {
        return ArchiveTaskFactory.create(Preconditions.checkComponentReturn(baseModule.threadExecutor()), Preconditions.checkComponentReturn(baseModule.postExecutionThread()), Preconditions.checkComponentReturn(baseModule.audio()));
    }

    private MeasureFormatter createPreferences() {
        return MeasureFormatterFactory.create((Context) contextProvider.get());
    }

    /**
     * The only use case given two repositories, workout and feedback; the presenter runs it from
     * submitFeedback, not from finishTraining.
     */
    private SubmitFeedbackUseCase createTrainingRepository() {
        return SubmitFeedbackUseCaseFactory.create(Preconditions.checkComponentReturn(baseModule.threadExecutor()), Preconditions.checkComponentReturn(baseModule.postExecutionThread()), Preconditions.checkComponentReturn(baseModule.workoutRepository()), Preconditions.checkComponentReturn(baseModule.feedbackRepository()));
    }

    /**
     * Only the module argument is used here; the AppComponent is read later by the create methods.
     * The constructor calls this before the component is returned, so both providers exist before
     * any inject call.
     */
    private void initialize(final FinishTrainingModule finishTrainingModuleParam, final AppComponent baseModuleParam) {
        this.contextProvider = DoubleCheck.provider(ContextProvider.create(finishTrainingModuleParam));
        this.helperProvider = DoubleCheck.provider(FragmentWrapperProvider.create(finishTrainingModuleParam));
    }

    /**
     * The presenter is injected before the navigator, and both are plain field writes through
     * FinishTrainingFragmentInjector. Getting the navigator runs module.provideHelper, which casts
     * the view to a Fragment.
     */
    private FinishTrainingFragment injectFragment(FinishTrainingFragment instance) {
        FinishTrainingFragmentInjector.injectPresenter(instance, createPresenter());
        FinishTrainingFragmentInjector.injectHelper(instance, (Navigator) helperProvider.get());
        return instance;
    }

    @Override
    public void inject(final FinishTrainingFragment injected) {
        injectFragment(injected);
    }

    /**
     * The fields are assigned before initialize, so the create methods can read them once inject
     * is called.
     */
    private FinishTrainingComponentImpl(final FinishTrainingModule finishTrainingModuleParam, final AppComponent baseModuleParam) {
        this.module = finishTrainingModuleParam;
        this.baseModule = baseModuleParam;
        initialize(finishTrainingModuleParam, baseModuleParam);
    }

    /**
     * Reachable only through builder(), since its constructor is private; each setter returns the
     * builder for chaining.
     */
    static final class Builder {
        private FinishTrainingModule module;

        private AppComponent baseModule;

        /**
         * Wraps the component through Preconditions.checkInstance before storing it.
         */
        public Builder setBaseModule(final AppComponent baseModule) {
            this.baseModule = Preconditions.checkInstance(baseModule);
            return this;
        }

        /**
         * Both setters must be called first; the Preconditions.checkBuilderRequirement calls check each value against its class
         * before construction.
         */
        public FinishTrainingComponent build() {
            Preconditions.checkBuilderRequirement(module, FinishTrainingModule.class);
            Preconditions.checkBuilderRequirement(baseModule, AppComponent.class);
            return new FinishTrainingComponentImpl(module, baseModule);
        }

        public Builder setModule(final FinishTrainingModule module) {
            this.module = Preconditions.checkInstance(module);
            return this;
        }

        private Builder() {
        }
    }
}
