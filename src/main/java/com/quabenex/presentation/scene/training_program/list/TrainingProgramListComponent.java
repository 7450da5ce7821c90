/*
 * Builds and wires the objects of the training program list screen. Builder collects the module
 * and the app-level component, and build creates the component, whose constructor runs initialize
 * to set up the shared context provider. inject then creates a fresh adapter and presenter on
 * every call, each provide method constructing new instances from that context, the module's view
 * and use cases drawn from the app component.
 */
package com.quabenex.presentation.scene.training_program.list;

import android.content.Context;

import app.di.AppComponent;

import app.di3.Preconditions;

import javax.inject.Provider;


import app.training.ProgramCountSyncTask;
import app.training.ProgramSyncFactory;
import app.training.ProgramSyncTaskFactory;
import app.training.ProgramSyncUseCase;
import app.di3.DoubleCheck;

public final class TrainingProgramListComponent implements ScreenComponent {
  /**
   * Set only in initialize; every provide method that needs a Context reads it, so none may run
   * before the constructor finishes.
   */
  private Provider contextProvider;

  private final TrainingProgramListModule module;

  private final TrainingProgramListComponent self = this;

  private final AppComponent dependencies;

  private TrainingProgramListComponent(TrainingProgramListModule module,
      AppComponent dependencies)  {
    this.module = module;

    this.dependencies = dependencies;

    initialize(module, dependencies);
  }

  public static Builder builder() {
    return new Builder();
  }

  private TrainingProgramListAdapter provideAdapter() {

    return new TrainingProgramListAdapter(((Context) contextProvider.get()));
  }

  private TrainingProgramListPresenter providePresenter() {

    // The view comes straight from the module; argument order matches the presenter's constructor,
    // with the count sync task fifth and the sync use case sixth.
    return new TrainingProgramListPresenter(((Context) contextProvider.get()), provideMapper(), provideErrorMapper(), ModuleViewFactory.provideView(module), provideUseCase(), provideSubscriptionUseCase());
  }

  /**
   * Both use case factories draw on the same three app-component dependencies, each checked with
   * checkComponentReturn.
   */
  private ProgramCountSyncTask provideUseCase()  {

    return ProgramSyncTaskFactory.create( Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),  Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),  Preconditions.checkComponentReturn(dependencies.trainingContentRepo()) );
  }

  private ProgramSyncUseCase provideSubscriptionUseCase()  {

    return ProgramSyncFactory.create( Preconditions.checkComponentReturn(dependencies.linkedAccountsFragmentMembers()),  Preconditions.checkComponentReturn(dependencies.linkedAccountsComponent()),  Preconditions.checkComponentReturn(dependencies.trainingContentRepo()) );
  }

  private TrainingProgramMapper provideMapper() {

    return new TrainingProgramMapper(((Context) contextProvider.get()));
  }

  private errors.ErrorMapper provideErrorMapper() {

    return new errors.ErrorMapper(((Context) contextProvider.get()));
  }

  private void initialize(final TrainingProgramListModule module,
      final AppComponent dependencies) {
    this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(module));
  }

  private TrainingProgramListFragment injectFragment(TrainingProgramListFragment instance) {
    // The adapter goes in first because the presenter's constructor subscribes to the fragment's
    // item clicks, which reads the adapter's click stream.
    FragmentInjector.injectAdapter(instance, provideAdapter());
    FragmentInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  @Override
  public void inject(TrainingProgramListFragment fragment) {
      injectFragment(fragment);
  }

  public static final class Builder {
    private AppComponent dependencies;

    private TrainingProgramListModule module;

    private Builder() {
    }

    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkInstance(dependencies);
      return this;
    }

    public Builder module(TrainingProgramListModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    public ScreenComponent build() {
      // Module and dependencies must both have been set; each is checked with
      // checkBuilderRequirement before the constructor runs.
      Preconditions.checkBuilderRequirement(this.module, TrainingProgramListModule.class);
      Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
      return new TrainingProgramListComponent(module, dependencies);
    }
  }
}
