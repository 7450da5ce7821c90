/*
 * Assembles the ranking detail screen's presenter from a module and the app component given to its
 * Builder, both required by build(). Each inject creates a new FetchRanking from the app
 * component's thread executor, post-execution thread and event mapper. It passes that use case to
 * a new ChallengeRankingDetailPresenter together with the module's context and view, and sets the
 * presenter on the fragment.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import app.challenge.usecase.FetchRanking;
import app.challenge.usecase.FetchRankingFactory;
import app.di.AppComponent;

import challengerankingdetail.ChallengeRankingDetailComponent;
import challengerankingdetail.ChallengeRankingDetailModule;
import challengerankingdetail.ChallengeRankingDetailPresenter;

import inject.Checks;

/**
 * Builds a fresh presenter for each fragment injection from the app component's executors and
 * ranking repository.
 */
public final class DaggerChallengeRankingDetailComponent implements ChallengeRankingDetailComponent {
  /**
   * Supplies both the context and the view on every inject.
   */
  private final ChallengeRankingDetailModule challengeRankingDetailModule;

  /**
   * Source of the executors and event mapper used for the use case.
   */
  private final AppComponent appComponent;

  private DaggerChallengeRankingDetailComponent(ChallengeRankingDetailModule challengeRankingDetailModuleParam,
      AppComponent appComponentParam) {
    this.challengeRankingDetailModule = challengeRankingDetailModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built anew per call, so each injected fragment gets its own use case.
   */
  private FetchRanking createRankingUseCase() {
    return FetchRankingFactory.create(Checks.requireFromComponent(appComponent.threadExecutor()), Checks.requireFromComponent(appComponent.postExecutionThread()), Checks.requireFromComponent(appComponent.eventMapper()));
  }

  @Override
  public void inject(ChallengeRankingDetailFragment fragment) {
    // Context comes before the view in the presenter's arguments; this differs from the ranking
    // screen, whose presenter takes no context.
    fragment.presenter = new ChallengeRankingDetailPresenter(challengeRankingDetailModule.provideContext(), challengeRankingDetailModule.provideView(), createRankingUseCase());
  }

  public static final class Builder {
    private ChallengeRankingDetailModule challengeRankingDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder challengeRankingDetailModule(ChallengeRankingDetailModule challengeRankingDetailModule) {
      // Null is refused here, and build() rejects a builder whose setter was skipped.
      this.challengeRankingDetailModule = Checks.requireNonNull(challengeRankingDetailModule);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }

    /**
     * Checks both values before constructing, so the component never holds a missing module or app
     * component.
     */
    public ChallengeRankingDetailComponent build() {
      Checks.requireBuilderValue(challengeRankingDetailModule, ChallengeRankingDetailModule.class);
      Checks.requireBuilderValue(appComponent, AppComponent.class);
      return new DaggerChallengeRankingDetailComponent(challengeRankingDetailModule, appComponent);
    }
  }
}
