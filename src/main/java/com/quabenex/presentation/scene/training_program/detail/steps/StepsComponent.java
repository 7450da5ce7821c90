/*
 * Builds the objects for the training-program steps screen and injects them into
 * TrainingProgramStepsFragment. A Builder collects a StepsModule and an AppComponent, and the
 * constructor stores both and sets up one Context provider from the module. inject gives the
 * fragment a TrainingProgramStepsAdapter and a TrainingProgramStepsPresenter. The presenter
 * receives the Context, the module's view, an ErrorMapper, a ProgramStepsBuilder, and one use case
 * or loader per collaborator, each made by its factory from services read off the AppComponent. No
 * field keeps these objects, so each provide method calls its factory or constructor again on
 * every call.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import app.di.AppComponent;
import app.model.ChallengeListRepository;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

import app.contract.NotificationDisplayer;
import app.contract.NotificationDisplayer;

import app.training.ProgramDeleteUseCase;
import app.training.ProgramRenameFactory;
import app.training.ProgramSearchUseCase;
import app.training.ProgramSearchFactory;
import app.training.ProgramLookupUseCase;
import app.training.ProgramLookupFactory;
import app.training.ProgramListUseCase;
import app.training.ProgramListFactory;
import app.training.ProgramUpdateUseCase;
import app.training.ProgramUpdateFactory;
import app.training.ProgramVolumeUseCase;
import app.training.ProgramVolumeFactory;
import app.training.ProgramDetailUseCase;
import app.training.ProgramDetailFactory;
import app.training.ProgramPlanUseCase;
import app.training.ProgramPlanFactory;
import app.training.ProgramCountSyncUseCase;
import app.training.ProgramCountSyncFactory;
import app.training.ProgramSettingsUseCase;
import app.training.ProgramExportUseCase;
import app.training.ProgramExportFactory;
import app.training.ProgramSettingsFactory;
import app.training.StepTitleLoader;
import app.training.ProgramTitleLoaderFactory;
import app.training.ProgramSummaryLoader;
import app.training.ProgramDetailLoader;
import app.training.ProgramSummaryLoaderFactory;
import app.training.ProgramDetailLoaderFactory;
import app.training.ProgramStepSaver;
import app.training.ProgramStepSaverFactory;


import android.content.Context;

import app.di3.DoubleCheck;
import inject.Checks;

import app.inject.Provider2;

import errors.ErrorMapper;

public final class StepsComponent implements FragmentComponent {
  private final StepsComponent self = this;
  /**
   * Assigned in initialize, which the constructor calls, so it is set before any provide method
   * reads it. It wraps the module's ContextFactory with DoubleCheck.provider, and the adapter, the
   * presenter, ProgramStepsBuilder and ErrorMapper all take their Context from it.
   */
  private Provider2 contextProvider;
  /**
   * The AppComponent that every factory-based provide method reads its services from; each
   * getter's result goes through Checks.checkNotNullFromComponent before it reaches a factory.
   */
  private final AppComponent dependencies;
  /**
   * Kept for ViewFactory.provideView, which reads the view from it when the presenter is built.
   */
  private final StepsModule module;

  /**
   * Builds the ProgramPlanUseCase from the two linked-accounts objects, the TrainingContentRepo
   * and the ChallengeListRepository; it is the only provide method here that passes the challenge
   * repository.
   */
  private ProgramPlanUseCase provideStepsUseCase() {
    return ProgramPlanFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()), (ChallengeListRepository) Checks.checkNotNullFromComponent(dependencies.getChallengeListRepository()));
  }

  public static Builder builder() {
    return new Builder();
  }

  private ProgramExportUseCase provideDetailUseCase() {
    return ProgramExportFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramDetailLoader provideExerciseUseCase() {
    return ProgramDetailLoaderFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  /**
   * Takes the NotificationDisplayer as well as the usual three services, plus a
   * ProgramSettingsUseCase from provideCouponRepository; that use case reaches the presenter only
   * inside this ProgramStepSaver.
   */
  private ProgramStepSaver provideStepRepository() {
    return ProgramStepSaverFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()), (NotificationDisplayer) Checks.checkNotNullFromComponent(dependencies.getNotificationDisplayer()), provideCouponRepository());
  }

  /**
   * Wraps the shared Context in an ErrorMapper, which the presenter gets as its last argument.
   */
  private ErrorMapper provideContextHelper() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  /**
   * Returns a ProgramDeleteUseCase built by ProgramRenameFactory from the linked-accounts objects
   * and the TrainingContentRepo; the presenter gets it as its fifth argument.
   */
  private ProgramDeleteUseCase provideTimerUseCase() {
    return ProgramRenameFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramSearchUseCase provideSessionUseCase() {
    return ProgramSearchFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramLookupUseCase provideStepsGateway() {
    return ProgramLookupFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramListUseCase provideCouponUseCase() {
    return ProgramListFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramUpdateUseCase provideStepsLoader() {
    return ProgramUpdateFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  /**
   * Runs from the constructor before any injection and wires only contextProvider; everything else
   * is built on demand by the provide methods.
   */
  private void initialize(StepsModule builder, AppComponent dependencies) {
    contextProvider = DoubleCheck.provider(ContextFactory.create(builder));
  }

  /**
   * Sets the adapter, then the presenter. Each is built on its own with a separate
   * contextProvider.get() call, so neither needs the other to be set first.
   */
  private TrainingProgramStepsFragment injectFragment(TrainingProgramStepsFragment instance) {
    StepsFragmentMembersInjector.injectAdapter(instance, provideStepsAdapter());
    StepsFragmentMembersInjector.injectPresenter(instance, provideStepsPresenter());
    return instance;
  }

  private ProgramVolumeUseCase provideStepsAdapterFactory() {
    return ProgramVolumeFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramDetailUseCase provideStepsRouter() {
    return ProgramDetailFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  private ProgramCountSyncUseCase provideStepsTracker() {
    return ProgramCountSyncFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  /**
   * Unlike the other factory calls, it passes the NotificationDisplayer in place of the
   * TrainingContentRepo; only provideStepRepository calls it.
   */
  private ProgramSettingsUseCase provideCouponRepository() {
    return ProgramSettingsFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (NotificationDisplayer) Checks.checkNotNullFromComponent(dependencies.getNotificationDisplayer()));
  }

  private StepTitleLoader provideProgramRepository() {
    return ProgramTitleLoaderFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()));
  }

  /**
   * Adds the GuestAuthRepo to the usual three services; the presenter gets the result as its
   * eleventh argument.
   */
  private ProgramSummaryLoader provideNotifier() {
    return ProgramSummaryLoaderFactory.create((LinkedAccountsFragmentMembers) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsFragmentMembers()), (LinkedAccountsComponent) Checks.checkNotNullFromComponent(dependencies.getLinkedAccountsComponent()), (TrainingContentRepo) Checks.checkNotNullFromComponent(dependencies.getTrainingContentRepo()), (GuestAuthRepo) Checks.checkNotNullFromComponent(dependencies.guestAuthRepo()));
  }

  private TrainingProgramStepsAdapter provideStepsAdapter() {
    return new TrainingProgramStepsAdapter((Context) contextProvider.get());
  }

  /**
   * The argument order follows the presenter's constructor. The view comes from the module through
   * ViewFactory.provideView, and the fragment builds that module with itself, so the presenter's
   * view is the fragment this component injects.
   */
  private TrainingProgramStepsPresenter provideStepsPresenter() {
    return new TrainingProgramStepsPresenter((Context) contextProvider.get(), provideStepsHelper(), provideStepsLoader(), provideCouponUseCase(), provideTimerUseCase(), provideSessionUseCase(), provideProgramRepository(), provideStepsRouter(), provideStepsTracker(), provideStepRepository(), provideNotifier(), provideExerciseUseCase(), ViewFactory.provideView(module), provideDetailUseCase(), provideStepsUseCase(), provideStepsAdapterFactory(), provideStepsGateway(), provideContextHelper());
  }

  private ProgramStepsBuilder provideStepsHelper() {
    return new ProgramStepsBuilder((Context) contextProvider.get());
  }

  /**
   * Called from the fragment's onCreateView; the instance that injectFragment returns is not used
   * here.
   */
  @Override
  public void inject(TrainingProgramStepsFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Private, so instances come only from Builder.build, which has already checked both arguments.
   */
  private StepsComponent(StepsModule builder, AppComponent dependencies) {
    this.dependencies = dependencies;
    module = builder;
    initialize(builder, dependencies);
  }

  public static final class Builder {
    private StepsModule module;
    private AppComponent dependencies;

    /**
     * Passes the argument through Checks.checkNotNull before storing it, and returns this builder
     * for chaining.
     */
    public Builder setDependencies(AppComponent dependencies) {
      this.dependencies = (AppComponent) Checks.checkNotNull(dependencies);
      return this;
    }

    /**
     * Both setters must be called first: each field is given to checkBuilderRequirement with its
     * class, and the component is constructed only after both checks.
     */
    public FragmentComponent build() {
      Checks.checkBuilderRequirement(module, StepsModule.class);
      Checks.checkBuilderRequirement(dependencies, AppComponent.class);
      return new StepsComponent(module, dependencies);
    }

    public Builder setModule(StepsModule module) {
      // Passes the module through Checks.checkNotNull before storing it, and returns this builder
      // for chaining.
      this.module = (StepsModule) Checks.checkNotNull(module);
      return this;
    }

    /**
     * Private; a Builder is obtained through StepsComponent.builder().
     */
    private Builder() {}
  }
}
