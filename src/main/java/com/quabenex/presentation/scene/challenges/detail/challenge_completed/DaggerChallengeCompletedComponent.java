/*
 * Builds the object graph for the completed screen from a ChallengeCompletedModule and the
 * app-wide AppComponent, both required by the builder. The constructor stores them, and initialize
 * wraps the context and M5.b_2 factories in DoubleCheck so each is made once per component. inject
 * constructs a new presenter: its mapper and error mapper share the cached context, and its use
 * case takes the executors and repository from AppComponent. inject then writes that presenter and
 * the cached M5.b_2 instance into the fragment.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import android.content.Context;

import app.di.AppComponent;
import errors.ErrorMapper;
import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeScheduleFactory;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

public final class DaggerChallengeCompletedComponent implements ChallengeCompletedComponent {

  private final DaggerChallengeCompletedComponent self = this;

  /**
   * Assigned in initialize, which the constructor calls before any inject, so neither is null when
   * used.
   */
  private Provider contextProvider;

  private Provider permissionsProvider;

  private final AppComponent appComponent;

  private final ChallengeCompletedModule module;

  public static ChallengeCompletedComponentBuilder builder() {

    return new ChallengeCompletedComponentBuilder();
  }

  /**
   * Every inject call gets a fresh presenter. Since the fragment also builds a new component per
   * getComponent call, no presenter is shared between injections.
   */
  private ChallengeCompletedPresenter createPresenter() {

    return new ChallengeCompletedPresenter(
      createMapper(),
      createErrorMapper(),
      createUseCase(),
      ChallengeCompletedModule_ProvideViewFactory.provideView(module)
    );
  }

  private ChallengeCompletedMapper createMapper() {

    return new ChallengeCompletedMapper((Context) contextProvider.get());
  }

  private ErrorMapper createErrorMapper() {

    return new ErrorMapper((Context) contextProvider.get());
  }

  /**
   * A new use case is built for every presenter from the three AppComponent dependencies.
   */
  private FetchChallengeSchedule createUseCase() {

    return FetchChallengeScheduleFactory.create(
      Preconditions.checkComponentReturn(appComponent.threadExecutor()),
      Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
      Preconditions.checkComponentReturn(appComponent.challengeRepository())
    );
  }

  @SuppressWarnings("unchecked")
  private void initialize(
    final ChallengeCompletedModule challengeCompletedModuleParam,
    final AppComponent appComponentParam) {

    // Wrapping the factories in DoubleCheck.provider caches their first value, so later get calls return the
    // same instance.
    this.contextProvider = DoubleCheck.provider(ChallengeCompletedModule_ProvideContextFactory.create(challengeCompletedModuleParam));

    this.permissionsProvider = DoubleCheck.provider(ChallengeCompletedModule_ProvidePermissionsFactory.create(challengeCompletedModuleParam));
  }

  /**
   * Both fields are set before onCreateView continues past injection. The presenter is therefore
   * subscribed before the id is pushed, and permissions is set before the camera action can run.
   */
  private ChallengeCompletedFragment injectFragment(ChallengeCompletedFragment instance) {
    ChallengeCompletedFragmentMembersInjector.injectPresenter(instance, createPresenter());
    ChallengeCompletedFragmentMembersInjector.injectPermissions(instance, (M5.b_2) permissionsProvider.get());
    return instance;
  }

  @Override public void inject(ChallengeCompletedFragment arg0) {
    injectFragment(arg0);
  }

  private DaggerChallengeCompletedComponent(
    ChallengeCompletedModule challengeCompletedModuleParam,
    AppComponent appComponentParam) {

    this.appComponent = appComponentParam;

    this.module = challengeCompletedModuleParam;

    initialize(challengeCompletedModuleParam, appComponentParam);
  }

  public static final class ChallengeCompletedComponentBuilder {

    private ChallengeCompletedModule challengeCompletedModule;

    private AppComponent appComponent;

    private ChallengeCompletedComponentBuilder() {
    }

    public ChallengeCompletedComponentBuilder challengeCompletedModule(
      ChallengeCompletedModule challengeCompletedModule) {

      this.challengeCompletedModule = Preconditions.checkInstance(challengeCompletedModule);

      return this;
    }

    public ChallengeCompletedComponentBuilder appComponent(AppComponent appComponent) {

      this.appComponent = Preconditions.checkInstance(appComponent);

      return this;
    }

    /**
     * The module and the AppComponent must both be set before build. Each is passed to
     * checkBuilderRequirement before the component is constructed.
     */
    public ChallengeCompletedComponent build() {

      Preconditions.checkBuilderRequirement(challengeCompletedModule, ChallengeCompletedModule.class);

      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

      return new DaggerChallengeCompletedComponent(challengeCompletedModule, appComponent);
    }
  }
}
