/*
 * Wires ChallengeExecutionFragment to its presenter. The Builder collects an AppComponent and a
 * ChallengeExecutionModule, and build refuses to proceed without either; the constructor then sets
 * up a context provider from the module. Each inject call builds a fresh
 * ChallengeExecutionPresenter from three challenge use cases, two Context-based helpers and the
 * module's view, and stores it in the fragment.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionMapper;
import app.challenge.execution.ChallengeExecutionPresenter;

import app.challenge.usecase.ArchiveChallenge;
import app.challenge.usecase.ArchiveChallengeFactory;
import app.challenge.usecase.FetchChallengeLabel;
import app.challenge.usecase.FetchChallengeLabelFactory;
import app.challenge.usecase.FetchChallengeSummary;
import app.challenge.usecase.FetchChallengeSummaryFactory;

import app.di.AppComponent;
import errors.ErrorMapper;

import android.content.Context;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

public final class DaggerChallengeExecutionComponent implements ChallengeExecutionComponent {
  private final AppComponent dependencies;

  private final ChallengeExecutionModule module;

  private final DaggerChallengeExecutionComponent self = this;

  private Provider contextProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ChallengeExecutionModule module, final AppComponent appComponent) {
    // The context provider is created once per component and shared by the mapper and error mapper
    // below.
    this.contextProvider = DoubleCheck.provider(ChallengeExecutionContextFactory.create(module));
  }

  private ChallengeExecutionFragment injectChallengeExecutionFragment(
      ChallengeExecutionFragment instance) {
    ChallengeExecutionMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private DaggerChallengeExecutionComponent(ChallengeExecutionModule module,
      AppComponent dependencies) {
    this.dependencies = dependencies;
    this.module = module;
    initialize(module, dependencies);
  }

  private ArchiveChallenge createDataSource() {
    // All three use-case builders take the same three AppComponent dependencies, threadExecutor,
    // postExecutionThread and challengeRepository, each passed through checkComponentReturn, and a
    // new instance is made per call.
    return ArchiveChallengeFactory.create(Preconditions.checkComponentReturn(dependencies.threadExecutor()),
        Preconditions.checkComponentReturn(dependencies.postExecutionThread()),
        Preconditions.checkComponentReturn(dependencies.challengeRepository()));
  }

  private ChallengeExecutionPresenter createPresenter() {
    // Argument order follows the presenter's constructor: FetchChallengeSummary, ArchiveChallenge,
    // ChallengeExecutionMapper, ErrorMapper, the view, then FetchChallengeLabel; go by the return
    // types, not the helper method names, when changing it.
    return new ChallengeExecutionPresenter(createRemoteSource(), createDataSource(), createContextHelper(), createResourceProvider(), ChallengeExecutionViewFactory.provideView(module), createLocalSource());
  }

  private FetchChallengeSummary createRemoteSource() {
    return FetchChallengeSummaryFactory.create(Preconditions.checkComponentReturn(dependencies.threadExecutor()),
        Preconditions.checkComponentReturn(dependencies.postExecutionThread()),
        Preconditions.checkComponentReturn(dependencies.challengeRepository()));
  }

  private FetchChallengeLabel createLocalSource() {
    return FetchChallengeLabelFactory.create(Preconditions.checkComponentReturn(dependencies.threadExecutor()),
        Preconditions.checkComponentReturn(dependencies.postExecutionThread()),
        Preconditions.checkComponentReturn(dependencies.challengeRepository()));
  }

  private ChallengeExecutionMapper createContextHelper() {
    // Both helpers read contextProvider, so they receive the Context the fragment put into the
    // module.
    return new ChallengeExecutionMapper((Context) contextProvider.get());
  }

  private ErrorMapper createResourceProvider() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  @Override
  public void inject(ChallengeExecutionFragment fragment) {
    // Every call creates new use cases and a new presenter, so injecting twice leaves the fragment
    // with only the second presenter.
    injectChallengeExecutionFragment(fragment);
  }

  public static final class Builder {
    private ChallengeExecutionModule module;

    private AppComponent dependencies;

    public Builder setDependencies(AppComponent appComponent) {
      this.dependencies = Preconditions.checkInstance(appComponent);
      return this;
    }

    public Builder setModule(ChallengeExecutionModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    public ChallengeExecutionComponent build() {
      // Both requirements are checked before construction, so build fails if setModule or
      // setDependencies was skipped.
      Preconditions.checkBuilderRequirement(module, ChallengeExecutionModule.class);
      Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      return new DaggerChallengeExecutionComponent(module, dependencies);
    }

    private Builder() {
    }
  }
}
