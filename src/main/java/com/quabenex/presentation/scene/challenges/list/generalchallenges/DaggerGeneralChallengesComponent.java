/*
 * Builds the screen's object graph by hand. A Builder takes the module and the app-wide component,
 * and injectMembers fills a fragment's adapter and presenter. The presenter is assembled from a
 * context, the module's view and six use cases. Each use case is made from the app component's
 * thread executor, its post-execution thread and one repository. Only the context provider is
 * cached per component, so every other object, use cases included, is created anew on each
 * injection call.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import android.content.Context;

import app.challenge.usecase.FetchChallengeList;
import app.challenge.usecase.FetchChallengeListFactory;
import app.challenge.usecase.LogoutUser;
import app.challenge.usecase.LogoutUserFactory;
import app.di.AppComponent;
import app.training.ProgramCountSyncTask;
import app.training.ProgramSyncFactory;
import app.training.ProgramSyncTaskFactory;
import app.training.ProgramSyncUseCase;


import errors.ErrorMapper;

import inject.Checks;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import programs.ProgramsListUseCase;
import programs.ProgramsListUseCaseFactory;
import programs.ProgramsUseCase;
import programs.ProgramsUseCaseFactory;

public final class DaggerGeneralChallengesComponent implements GeneralChallengesComponent {
  private final GeneralChallengesModule generalChallengesModule;

  private final AppComponent appComponent;

  private final DaggerGeneralChallengesComponent generalChallengesComponent = this;

  /**
   * Set in initialize, so it is null until the constructor's last step; no create method may run
   * before that.
   */
  private Provider<Context> provideContextProvider;

  private DaggerGeneralChallengesComponent(GeneralChallengesModule generalChallengesModuleParam,
      AppComponent appComponentParam) {
    this.generalChallengesModule = generalChallengesModuleParam;
    this.appComponent = appComponentParam;
    // Must come after the field assignments; every create method that needs a context reads the
    // provider set here.
    initialize(generalChallengesModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private LogoutUser createChallengesUseCase() {
    // This use case and createSubscriptionUseCase share challengeRepository; createTrainingUseCase
    // and createFeaturedUseCase likewise share trainingContentRepo.
    return LogoutUserFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.challengeRepository()));
  }

  private ProgramCountSyncTask createTrainingUseCase() {
    return ProgramSyncTaskFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.trainingContentRepo()));
  }

  private ProgramsListUseCase createProgramsUseCase() {
    return ProgramsListUseCaseFactory.newInstance(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.challengeListRepository()));
  }

  private ProgramsUseCase createProgramsRepository() {
    return ProgramsUseCaseFactory.newInstance(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.profileRepository()));
  }

  private ErrorMapper createErrorMapper() {
    return new ErrorMapper(provideContextProvider.get());
  }

  private GeneralChallengesListAdapter createAdapter() {
    return new GeneralChallengesListAdapter(provideContextProvider.get());
  }

  /**
   * The arguments follow the presenter constructor's order: ProgramCountSyncTask, LogoutUser,
   * FetchChallengeList, ProgramSyncUseCase and ProgramsUseCase, then the mapper, the error mapper
   * and ProgramsListUseCase.
   */
  private GeneralChallengesListPresenter createPresenter() {
    return new GeneralChallengesListPresenter(provideContextProvider.get(), ProvideViewFactory.provideView(generalChallengesModule), createTrainingUseCase(), createChallengesUseCase(), createSubscriptionUseCase(), createFeaturedUseCase(), createProgramsRepository(), new GeneralChallengesMapper(), createErrorMapper(), createProgramsUseCase());
  }

  private FetchChallengeList createSubscriptionUseCase() {
    return FetchChallengeListFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.challengeRepository()));
  }

  private ProgramSyncUseCase createFeaturedUseCase() {
    return ProgramSyncFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.trainingContentRepo()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final GeneralChallengesModule generalChallengesModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck memoizes the factory, so the module's context is fetched once and the same
    // instance goes to the error mapper, the adapter and the presenter of this component.
    this.provideContextProvider = DoubleCheck.provider(ProvideContextFactory.create(generalChallengesModuleParam));
  }

  private GeneralChallengesListFragment injectFragment(GeneralChallengesListFragment instance) {
    // The adapter must be set first, because the presenter's constructor subscribes to the view's
    // challenge clicks, and the fragment reads those from its adapter field.
    GeneralChallengesFragmentMembersInjector.injectAdapter(instance, createAdapter());
    GeneralChallengesFragmentMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  @Override
  public void injectMembers(GeneralChallengesListFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private GeneralChallengesModule generalChallengesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder generalChallengesModule(GeneralChallengesModule generalChallengesModule) {
      this.generalChallengesModule = Checks.requireNonNull(generalChallengesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }

    /**
     * Both inputs go through Checks before the component is made; neither has a default.
     */
    public GeneralChallengesComponent build() {
      Checks.requireBuilderValue(generalChallengesModule, GeneralChallengesModule.class);
      Checks.requireBuilderValue(appComponent, AppComponent.class);
      return new DaggerGeneralChallengesComponent(generalChallengesModule, appComponent);
    }
  }
}
