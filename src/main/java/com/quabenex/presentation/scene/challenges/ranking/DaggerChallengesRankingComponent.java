/*
 * Assembles the ranking screen's presenter. A Builder collects the screen module and the app
 * component, and build() refuses to proceed unless both were set. Each inject call creates a new
 * FetchRanking from the app component's thread executor, post-execution thread and event mapper.
 * It pairs that use case with the module's view in a new ChallengesRankingPresenter and stores it
 * on the fragment.
 */
package com.quabenex.presentation.scene.challenges.ranking;

import app.challenge.usecase.FetchRanking;
import app.challenge.usecase.FetchRankingFactory;
import app.di.AppComponent;

import challengesranking.ChallengesRankingComponent;
import challengesranking.ChallengesRankingModule;
import challengesranking.ChallengesRankingPresenter;

import inject.Checks;

/**
 * Builds a fresh presenter for each fragment injection from the app component's executors and
 * ranking repository.
 */
public final class DaggerChallengesRankingComponent implements ChallengesRankingComponent {
  /**
   * Supplies the view through provideView on every inject.
   */
  private final ChallengesRankingModule challengesRankingModule;

  /**
   * Source of the thread executor, post-execution thread and event mapper for the use case.
   */
  private final AppComponent appComponent;

  private DaggerChallengesRankingComponent(ChallengesRankingModule challengesRankingModuleParam,
      AppComponent appComponentParam) {
    this.challengesRankingModule = challengesRankingModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per inject, so two injected fragments never share a use case.
   */
  private FetchRanking createRankingUseCase() {
    return FetchRankingFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.eventMapper()));
  }

  @Override
  public void inject(ChallengesRankingFragment fragment) {
    fragment.presenter = new ChallengesRankingPresenter(challengesRankingModule.provideView(), createRankingUseCase());
  }

  public static final class Builder {
    private ChallengesRankingModule challengesRankingModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder challengesRankingModule(ChallengesRankingModule challengesRankingModule) {
      // Null is refused at once here, and build() then rejects a builder whose setter was never
      // called.
      this.challengesRankingModule = Checks.requireNonNull(challengesRankingModule);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }

    /**
     * Both values are checked before construction, so a built component always holds a module and
     * an app component.
     */
    public ChallengesRankingComponent build() {
      Checks.requireBuilderValue(challengesRankingModule, ChallengesRankingModule.class);
      Checks.requireBuilderValue(appComponent, AppComponent.class);
      return new DaggerChallengesRankingComponent(challengesRankingModule, appComponent);
    }
  }
}
