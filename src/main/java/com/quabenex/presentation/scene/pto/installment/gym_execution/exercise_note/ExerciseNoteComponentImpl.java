/*
 * Wires the note screen's dependencies through a builder that requires both a module and the app
 * component. Each inject call builds a fresh presenter and sets it on the fragment. The presenter
 * gets the module's view, an error mapper over the module's context, a new note mapper, and two
 * use cases made from app component services. Only the context provider is cached; every other
 * dependency is created anew for each presenter.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import android.content.Context;

import app.flow.BoolOpFactory;
import app.flow.IndexOnlyFactory;
import app.flow.IndexOnlyUseCase;
import usecase.ExerciseNoteUseCase;

import app.di.AppComponent;

import errors.ErrorMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

final class ExerciseNoteComponentImpl implements ExerciseNoteComponent {
  private final ExerciseNoteComponentImpl exerciseNoteComponentImpl = this;

  private Provider contextProvider;

  private final AppComponent appComponent;

  private final ExerciseNoteModule exerciseNoteModule;

  private ExerciseNoteComponentImpl(ExerciseNoteModule exerciseNoteModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.exerciseNoteModule = exerciseNoteModuleParam;
    initialize(exerciseNoteModuleParam, appComponentParam);
  }

  public static ExerciseNoteComponentBuilder builder() {
    return new ExerciseNoteComponentBuilder();
  }

  private IndexOnlyUseCase getExerciseUseCase() {
    // Both use cases are built from the same three app component services. Each service is
    // null-checked, so a missing binding fails here rather than later inside a use case.
    return IndexOnlyFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkNotNullFromComponent(appComponent.linkedAccountsComponent()), Preconditions.checkNotNullFromComponent(appComponent.audio()));
  }

  private ExerciseNoteUseCase getVideoUseCase() {
    return BoolOpFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkNotNullFromComponent(appComponent.linkedAccountsComponent()), Preconditions.checkNotNullFromComponent(appComponent.audio()));
  }

  private ErrorMapper getErrorMapper() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  private void initialize(final ExerciseNoteModule exerciseNoteModuleParam, final AppComponent appComponentParam) {
    // DoubleCheck caches the first context it returns, so every error mapper this component
    // creates shares that one context.
    this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(exerciseNoteModuleParam));
  }

  private ExerciseNoteFragment injectExerciseNoteFragment(ExerciseNoteFragment instance) {
    ExerciseNoteMembersInjector.injectMembers(instance, providePresenter());
    return instance;
  }

  private ExerciseNotePresenter providePresenter() {
    // The argument order matches the presenter constructor: the exercise lookup use case goes
    // fourth and the getVideoUseCase result, used for saving, goes fifth.
    return new ExerciseNotePresenter(ModulePresenterFactory.providePresenter(exerciseNoteModule), getErrorMapper(), new ExerciseNoteMapper(), getExerciseUseCase(), getVideoUseCase());
  }

  @Override
  public void inject(ExerciseNoteFragment fragment) {
    injectExerciseNoteFragment(fragment);
  }

  static final class ExerciseNoteComponentBuilder {
    private ExerciseNoteModule exerciseNoteModule;

    private AppComponent appComponent;

    private ExerciseNoteComponentBuilder() {
    }

    public ExerciseNoteComponentBuilder exerciseNoteModule(ExerciseNoteModule module) {
      this.exerciseNoteModule = Preconditions.checkNotNull(module);
      return this;
    }

    public ExerciseNoteComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ExerciseNoteComponent build() {
      // Both inputs are mandatory: build throws IllegalStateException if either setter was never
      // called.
      Preconditions.checkBuilderRequirement(exerciseNoteModule, ExerciseNoteModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ExerciseNoteComponentImpl(exerciseNoteModule, appComponent);
    }
  }
}
