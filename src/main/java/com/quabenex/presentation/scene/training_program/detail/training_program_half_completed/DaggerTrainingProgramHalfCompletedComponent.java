/*
 * Builds the object graph for the half-completed program screen from two inputs: the screen module
 * and the app-wide AppComponent. The Builder collects both, and build() rejects a missing one. The
 * constructor stores them and creates the single cached Context provider. Each inject call then
 * assembles a fresh presenter and sets it on the fragment. That presenter gets a mapper and an
 * error mapper that share the context, two use cases built from AppComponent dependencies, and the
 * module's view.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import android.content.Context;

import app.di.AppComponent;


import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.model.TrainingContentRepo;

import errors.ErrorMapper;

import javax.inject.Provider;

import app.training.ProgramListFactory;
import app.training.ProgramListUseCase;
import app.training.ProgramUpdateFactory;
import app.training.ProgramUpdateUseCase;

public final class DaggerTrainingProgramHalfCompletedComponent implements TrainingProgramHalfCompletedComponent {
    /**
     * Set in initialize. DoubleCheck caches the first Context it returns, so the mapper and error
     * mapper built later share one instance.
     */
    private Provider contextProvider;
    private final AppComponent appComponent;
    private final TrainingProgramHalfCompletedModule module;
    private final DaggerTrainingProgramHalfCompletedComponent self;

    public static final class Builder {
        private AppComponent appComponent;
        private TrainingProgramHalfCompletedModule module;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = (AppComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }

        public TrainingProgramHalfCompletedComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming the class when
            // module() or appComponent() was never called.
            Preconditions.checkBuilderRequirement(this.module, TrainingProgramHalfCompletedModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new DaggerTrainingProgramHalfCompletedComponent(this.module, this.appComponent);
        }

        public Builder module(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule) {
            this.module = (TrainingProgramHalfCompletedModule) Preconditions.checkNotNull(trainingProgramHalfCompletedModule);
            return this;
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private ErrorMapper createErrorMapper() {
        return new ErrorMapper((Context) this.contextProvider.get());
    }

    private ProgramListUseCase createTrainingProgramStepsUseCase() {
        // Each call builds a new use case. checkNotNullFromComponent throws a NullPointerException
        // if AppComponent returns null for any of the three dependencies.
        return ProgramListFactory.create((LinkedAccountsFragmentMembers) Preconditions.checkNotNullFromComponent(this.appComponent.linkedAccountsFragmentMembers()), (LinkedAccountsComponent) Preconditions.checkNotNullFromComponent(this.appComponent.linkedAccountsComponent()), (TrainingContentRepo) Preconditions.checkNotNullFromComponent(this.appComponent.trainingContentRepo()));
    }

    private ProgramUpdateUseCase createTrainingProgramUseCase() {
        // Takes the same three AppComponent dependencies as the steps use case, fetched again on
        // every call.
        return ProgramUpdateFactory.create((LinkedAccountsFragmentMembers) Preconditions.checkNotNullFromComponent(this.appComponent.linkedAccountsFragmentMembers()), (LinkedAccountsComponent) Preconditions.checkNotNullFromComponent(this.appComponent.linkedAccountsComponent()), (TrainingContentRepo) Preconditions.checkNotNullFromComponent(this.appComponent.trainingContentRepo()));
    }

    private void initialize(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule, AppComponent appComponent) {
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(trainingProgramHalfCompletedModule));
    }

    private TrainingProgramHalfCompletedFragment injectFragment(TrainingProgramHalfCompletedFragment trainingProgramHalfCompletedFragment) {
        // Builds a new presenter per inject, because nothing is cached except the Context.
        // Injecting twice yields two presenters, and each subscribes to the view's streams.
        TrainingProgramHalfCompletedFragment_MembersInjector.injectPresenter(trainingProgramHalfCompletedFragment, createPresenter());
        return trainingProgramHalfCompletedFragment;
    }

    private TrainingProgramHalfCompletedMapper createMapper() {
        return new TrainingProgramHalfCompletedMapper((Context) this.contextProvider.get());
    }

    private TrainingProgramHalfCompletedPresenter createPresenter() {
        // Argument order must match the presenter constructor: mapper, error mapper, update use
        // case, list use case, view. The view comes straight from the module and causes a
        // NullPointerException if it is null.
        return new TrainingProgramHalfCompletedPresenter(createMapper(), createErrorMapper(), createTrainingProgramUseCase(), createTrainingProgramStepsUseCase(), TrainingProgramHalfCompletedModule_ProvideViewFactory.provideView(this.module));
    }

    @Override
    public void inject(TrainingProgramHalfCompletedFragment trainingProgramHalfCompletedFragment) {
        injectFragment(trainingProgramHalfCompletedFragment);
    }

    private DaggerTrainingProgramHalfCompletedComponent(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule, AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        this.module = trainingProgramHalfCompletedModule;
        // initialize runs last so that contextProvider exists before any inject call reaches
        // createMapper or createErrorMapper.
        initialize(trainingProgramHalfCompletedModule, appComponent);
    }
}
