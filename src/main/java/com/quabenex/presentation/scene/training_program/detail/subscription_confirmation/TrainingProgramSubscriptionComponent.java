/*
 * Assembles a ConfirmationPresenter for the confirmation fragment from an AppComponent and a
 * SubscriptionConfirmationModule. The Builder collects both, and build checks that they are set.
 * The constructor stores them before initialize creates the context provider. inject then builds a
 * fresh presenter from a new mapper, an error mapper fed by that provider, two use cases that draw
 * executors and repositories from the AppComponent, and the module's view, and stores it on the
 * fragment.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import android.content.Context;

import confirmation.ConfirmationComponent;
import confirmation.ConfirmationPresenter;

import app.di.AppComponent;

import errors.ErrorMapper;

import profile.UserLoadService;

import app.training.ProgramUpdateFactory;
import app.training.ProgramUpdateUseCase;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

/**
 * Dagger component that builds the presenter for the subscription confirmation screen.
 */
public final class TrainingProgramSubscriptionComponent implements ConfirmationComponent {
    /**
     * Set once in initialize; every ErrorMapper built later reads the context through this same
     * provider.
     */
    private Provider<Context> contextProvider;
    private final TrainingProgramSubscriptionComponent component = this;
    private final AppComponent appComponent;
    private final SubscriptionConfirmationModule module;

    public static Builder builder() {
        return new Builder();
    }

    private ErrorMapper errorMapper() {
        return new ErrorMapper(contextProvider.get());
    }

    /**
     * Both use cases fetch the thread executor and post-execution thread from the AppComponent on
     * each call, passing each value through checkComponentReturn.
     */
    private UserLoadService profileUseCase() {
        return new UserLoadService(Preconditions.checkComponentReturn(appComponent.threadExecutor()),
                Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.profileRepository()));
    }

    private ProgramUpdateUseCase programUseCase() {
        return ProgramUpdateFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()),
                Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.trainingContentRepository()));
    }

    private void initialize(SubscriptionConfirmationModule moduleParam, AppComponent appComponentParam) {
        contextProvider = DoubleCheck.provider(ContextFactory.create(moduleParam));
    }

    private TrainingProgramSubscriptionConfirmationFragment injectFragment(TrainingProgramSubscriptionConfirmationFragment fragment) {
        FragmentMembersInjector.injectPresenter(fragment, presenter());
        return fragment;
    }

    /**
     * Nothing is cached here: each call creates new use cases, mappers and a presenter, so each
     * inject gives the fragment a distinct presenter.
     */
    private ConfirmationPresenter presenter() {
        return new ConfirmationPresenter(new TrainingProgramMapper(), errorMapper(), programUseCase(), profileUseCase(),
                ViewFactory.provideView(module));
    }

    @Override
    public void inject(TrainingProgramSubscriptionConfirmationFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Both fields are stored first because presenter() later reads module from this field and the
     * use case factories read appComponent.
     */
    private TrainingProgramSubscriptionComponent(SubscriptionConfirmationModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.module = module;
        initialize(module, appComponent);
    }

    public static final class Builder {
        private SubscriptionConfirmationModule module;
        private AppComponent appComponent;

        public Builder dependencies(AppComponent appComponent) {
            this.appComponent = Preconditions.checkInstance(appComponent);
            return this;
        }

        public ConfirmationComponent build() {
            // Both parts are checked only here, so module and dependencies may be called in either
            // order beforehand.
            Preconditions.checkBuilderRequirement(module, SubscriptionConfirmationModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TrainingProgramSubscriptionComponent(module, appComponent);
        }

        public Builder module(SubscriptionConfirmationModule module) {
            this.module = Preconditions.checkInstance(module);
            return this;
        }

        private Builder() {}
    }
}
