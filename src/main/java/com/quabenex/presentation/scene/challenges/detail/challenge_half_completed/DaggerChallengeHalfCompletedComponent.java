/*
 * Builds the half-completed challenge screen's presenter from a module and the application
 * component. The builder requires both; the constructor turns the module's context factory into a
 * provider. Each inject hands the fragment a presenter made from a mapper and an error mapper on
 * that context, schedule and badge use cases on the app component's executors and challenge
 * repository, and the module's view.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import android.content.Context;

import app.challenge.usecase.FetchChallengeBadge;
import app.challenge.usecase.FetchChallengeBadgeFactory;
import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeScheduleFactory;
import app.di.AppComponent;

import errors.ErrorMapper;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

/**
 * Each call to inject builds a new presenter with its mappers and use cases; only the context is
 * cached for the component's lifetime.
 */
public final class DaggerChallengeHalfCompletedComponent implements ChallengeHalfCompletedComponent {

  /**
   * Declared as a raw Provider, so each get in createPresenter is cast to Context.
   */
  private Provider contextProvider;

  private final AppComponent appComponent;

  private final ChallengeHalfCompletedModule module;

  private DaggerChallengeHalfCompletedComponent(ChallengeHalfCompletedModule module, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.module = module;
    this.contextProvider = DoubleCheck.provider(ChallengeHalfCompletedContextFactory.create(module));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The schedule and badge use cases are separate objects, although both are built from the same
   * three app component values.
   */
  private ChallengeHalfCompletedPresenter createPresenter() {
    return new ChallengeHalfCompletedPresenter(
      new ChallengeHalfCompletedMapper((Context) contextProvider.get()),
      new ErrorMapper((Context) contextProvider.get()),
      FetchChallengeScheduleFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository())),
      FetchChallengeBadgeFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository())),
      ChallengeHalfCompletedViewFactory.provideView(module));
  }

  @Override
  public void inject(ChallengeHalfCompletedFragment fragment) {
    // Each call builds and injects a new presenter; injecting a fragment twice replaces the first
    // presenter.
    ChallengeHalfCompletedMembersInjector.injectPresenter(fragment, createPresenter());
  }

  public static final class Builder {

    private ChallengeHalfCompletedModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setDependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkInstance(appComponent);
      return this;
    }

    public Builder setModule(ChallengeHalfCompletedModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    /** Both the module and the app component must have been set. */
    public ChallengeHalfCompletedComponent build() {
      Preconditions.checkBuilderRequirement(module, ChallengeHalfCompletedModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The context provider is made once here, so all presenters of one component use the same
      // provider.
      return new DaggerChallengeHalfCompletedComponent(module, appComponent);
    }
  }
}
