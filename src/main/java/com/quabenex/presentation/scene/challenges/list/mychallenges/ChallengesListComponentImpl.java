/*
 * Builds the user's challenge list screen from a module and the app component, both required by
 * the builder. The constructor wraps the module's context factory in Dagger's DoubleCheck, so
 * every get returns the first context created. Each inject gives the fragment a new adapter, then
 * a new presenter built from that context, a mapper, the module's view, an error mapper and six
 * use cases. Each use case is made fresh from the app component's thread executor and
 * post-execution thread plus one repository: challenge, training content, profile or challenge
 * list. Only the context outlives one injection.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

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

/**
 * The user's challenge list component: a fresh adapter and presenter for each injection, built
 * from the app component's executors and repositories; only the context provider is scoped.
 */
public final class ChallengesListComponentImpl implements ChallengesListComponent {
  private final ChallengesListModule challengesListModule;

  private final AppComponent appComponent;

  /**
   * Scoped once in the constructor; the adapter, presenter and error mapper all receive the same
   * context from it.
   */
  private Provider<Context> provideContextProvider;

  private ChallengesListComponentImpl(ChallengesListModule challengesListModuleParam,
      AppComponent appComponentParam) {
    this.challengesListModule = challengesListModuleParam;
    this.appComponent = appComponentParam;
    this.provideContextProvider = DoubleCheck.provider(ChallengesListModuleProvideContextFactory.create(challengesListModuleParam));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A LogoutUser on the challenge repository; it is the presenter's eighth constructor argument.
   */
  private LogoutUser createLoadingUseCase() {
    return LogoutUserFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.challengeRepository()));
  }

  /**
   * A ProgramCountSyncTask on the training content repository; it is the presenter's tenth and
   * last argument.
   */
  private ProgramCountSyncTask createSubmittingUseCase() {
    return ProgramSyncTaskFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.trainingContentRepo()));
  }

  /**
   * A FetchChallengeList on the challenge repository; it is the presenter's third argument.
   */
  private FetchChallengeList createSubscriptionsUseCase() {
    return FetchChallengeListFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.challengeRepository()));
  }

  /**
   * A ProgramSyncUseCase on the training content repository; it is the presenter's fourth
   * argument.
   */
  private ProgramSyncUseCase createCompletedUseCase() {
    return ProgramSyncFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.trainingContentRepo()));
  }

  /**
   * A ProgramsUseCase on the profile repository, made with newInstance rather than create; it is
   * the presenter's seventh argument.
   */
  private ProgramsUseCase createRefreshUseCase() {
    return ProgramsUseCaseFactory.newInstance(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.profileRepository()));
  }

  /**
   * A ProgramsListUseCase on the challenge list repository; it is the presenter's ninth argument.
   */
  private ProgramsListUseCase createActionUseCase() {
    return ProgramsListUseCaseFactory.newInstance(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.challengeListRepository()));
  }

  private ChallengesListPresenter createPresenter() {
    // Arguments are positional: context, mapper, the third and fourth use cases, view, error
    // mapper, then the seventh to tenth use cases. Swapping two arguments of the same type would
    // still compile, so keep this order in step with the presenter's constructor.
    return new ChallengesListPresenter(provideContextProvider.get(), new MyChallengesMapper(), createSubscriptionsUseCase(), createCompletedUseCase(), ChallengesListModuleProvideViewFactory.provideView(challengesListModule), new ErrorMapper(provideContextProvider.get()), createRefreshUseCase(), createLoadingUseCase(), createActionUseCase(), createSubmittingUseCase());
  }

  @Override
  public void inject(ChallengesListFragment fragment) {
    // The adapter goes first: building the presenter reads the adapter's click streams.
    ChallengesListFragmentMembersInjector.injectAdapter(fragment, new ChallengesListAdapter(provideContextProvider.get()));
    ChallengesListFragmentMembersInjector.injectPresenter(fragment, createPresenter());
  }

  public static final class Builder {
    private ChallengesListModule challengesListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder challengesListModule(ChallengesListModule challengesListModule) {
      this.challengesListModule = Checks.requireNonNull(challengesListModule);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }

    public ChallengesListComponent build() {
      // Both values are checked before construction, so a component cannot be built without its
      // module or app component.
      Checks.requireBuilderValue(challengesListModule, ChallengesListModule.class);
      Checks.requireBuilderValue(appComponent, AppComponent.class);
      return new ChallengesListComponentImpl(challengesListModule, appComponent);
    }
  }
}
