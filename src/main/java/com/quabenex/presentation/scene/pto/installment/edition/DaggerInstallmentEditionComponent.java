/*
 * Builds the presenter for the installment edition fragment and injects it into the fragment. The
 * Builder needs both an EditionModule and an AppComponent before build succeeds. The constructor
 * stores them and calls initialize, which sets up the context provider. Each injectFragment call
 * constructs a new InstallmentEditionPresenter. Its use cases are assembled from the
 * AppComponent's thread executor, post-execution thread and audio or app context values, each
 * passed through Checks.checkComponentValue. The context is obtained from the EditionModule
 * through contextProvider.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import android.content.Context;

import app.di.AppComponent;

import app.flow.EnvironmentTypesFactory;
import app.flow.EnvironmentTypesUseCase;
import app.flow.IndexBoolFactory;
import app.flow.IndexBoolUseCase;
import app.flow.IndexMarkFactory;
import app.flow.IndexMarkUseCase;
import app.flow.NameIndexFactory;
import app.flow.NameIndexUseCase;
import app.flow.EnvironmentTypeSource;
import app.flow.EnvironmentTypeSourceFactory;
import usecases.SaveUseCase;
import usecases.SaveUseCaseFactory;

import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatter;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatterFactory;

import errors.ErrorMapper;

import inject.Checks;

import app.inject.Provider2;

import profile.GetPlayerGenderUseCase;
import profile.GetPlayerGenderUseCaseFactory;
import app.di3.DoubleCheck;

final class DaggerInstallmentEditionComponent implements FragmentMembersInjector {
  /**
   * The AppComponent that supplies executors and other shared values to every use case factory
   * below.
   */
  private final AppComponent module;

  /**
   * The EditionModule; it feeds both the context provider and EditionServiceProvider, which yields
   * the first presenter argument.
   */
  private final EditionModule appComponent;
  private final DaggerInstallmentEditionComponent self = this;
  /**
   * Set only in initialize. provideErrorMapper, createInteractor and provideCommonAdapter all call
   * get on it, so initialize must run before any of them.
   */
  private Provider2 contextProvider;

  private DaggerInstallmentEditionComponent(EditionModule appComponentParam,
      AppComponent moduleParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;
    // Runs last so both fields are stored before contextProvider is built; until then
    // contextProvider is null.
    initialize(appComponentParam, moduleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private EnvironmentTypeSource provideRepository() {
    // Builds a fresh source on each call; provideInstallmentInteractor calls it, so every
    // SaveUseCase gets its own source.
    return EnvironmentTypeSourceFactory.create(Checks.checkComponentValue(this.module.threadExecutor()),
        Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.audio()), Checks.checkComponentValue(this.module.sessionRepositoryGetter()));
  }

  private EnvironmentTypesUseCase provideInstallmentInteractor() {
    return EnvironmentTypesFactory.newInstance(Checks.checkComponentValue(this.module.threadExecutor()), Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.audio()), this.provideRepository());
  }

  private ErrorMapper provideErrorMapper() {
    return new ErrorMapper((Context) this.contextProvider.get());
  }

  private NameIndexUseCase provideGenderUseCase() {
    return NameIndexFactory.newInstance(Checks.checkComponentValue(this.module.threadExecutor()), Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.audio()));
  }

  private IndexBoolUseCase provideInstallmentUseCase() {
    return IndexBoolFactory.newInstance(Checks.checkComponentValue(this.module.threadExecutor()), Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.audio()));
  }

  private IndexMarkUseCase provideEnvironmentUseCase() {
    return IndexMarkFactory.newInstance(Checks.checkComponentValue(this.module.threadExecutor()), Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.audio()));
  }

  private GetPlayerGenderUseCase provideListUseCase() {
    return GetPlayerGenderUseCaseFactory.create(Checks.checkComponentValue(this.module.threadExecutor()), Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.appContext()));
  }

  private void initialize(final EditionModule appComponentParam,
      final AppComponent moduleParam) {
    // Wrapped in DoubleCheck.provider and stored once, so every later get goes through this one
    // provider.
    contextProvider = DoubleCheck.provider(EditionContextProvider.create(appComponentParam));
  }

  @Override
  public void injectFragment(InstallmentEditionFragment arg0) {
    injectInstallmentEditionFragment(arg0);
  }

  private InstallmentEditionFragment injectInstallmentEditionFragment(InstallmentEditionFragment instance) {
    // Hands a newly built presenter to the fragment; nothing here keeps a reference to it.
    EditionFragmentModule.injectPresenter(instance, createPresenter());
    return instance;
  }

  private InstallmentEditionPresenter createPresenter() {
    // Argument order must match the presenter constructor: view, error mapper, mapper, then the
    // IndexBool, GetPlayerGender, NameIndex, IndexMark and Save use cases.
    return new InstallmentEditionPresenter(EditionServiceProvider.provideService(appComponent), provideErrorMapper(), createInteractor(), provideInstallmentUseCase(), provideListUseCase(), provideGenderUseCase(), provideEnvironmentUseCase(), provideSaveUseCase());
  }

  private InstallmentEditionMapper createInteractor() {
    return new InstallmentEditionMapper(provideCommonAdapter(), (Context) contextProvider.get());
  }

  private InstallmentTextFormatter provideCommonAdapter() {
    return InstallmentTextFormatterFactory.create((Context) contextProvider.get());
  }

  private SaveUseCase provideSaveUseCase() {
    // The save use case receives a newly built EnvironmentTypesUseCase, which in turn holds a
    // newly built repository.
    return SaveUseCaseFactory.create(Checks.checkComponentValue(this.module.threadExecutor()), Checks.checkComponentValue(this.module.postExecutionThread()), Checks.checkComponentValue(this.module.audio()), provideInstallmentInteractor());
  }

  static final class Builder {
    private EditionModule appComponent;

    private AppComponent module;

    private Builder() {
    }

    public FragmentMembersInjector build() {
      // Fails if either setter was not called, so a component never exists with a missing
      // dependency.
      Checks.checkRequirement(appComponent, EditionModule.class);
      Checks.checkRequirement(module, AppComponent.class);
      return new DaggerInstallmentEditionComponent(appComponent, module);
    }

    public Builder setAppComponent(EditionModule appComponent) {
      // Null is rejected here, when the value is set, not later at build time.
      this.appComponent = Checks.checkNotNull(appComponent);
      return this;
    }

    public Builder setModule(AppComponent module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
