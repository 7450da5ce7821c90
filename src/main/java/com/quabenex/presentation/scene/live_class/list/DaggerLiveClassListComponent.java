/*
 * Assembles the dependencies of the live class list screen and injects them into a
 * LiveClassListFragment. A caller sets a LiveClassListModule and an AppComponent on the Builder
 * and calls build; the constructor stores both and runs initialize, and inject then sets the
 * fragment's adapter, list helper and presenter. Use cases are built from the AppComponent's
 * executors and repositories, while both Context values taken from the module come through
 * contextProvider. Every provide method builds new objects on each call, so no use case instance
 * is shared between the list helper, the presenter and the join use case.
 */
package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;

import app.di.AppComponent;

import errors.ErrorMapper;

import helper.ListHelper;

import liveclass.CheckLiveClassUseCase;
import liveclass.CheckLiveClassUseCase_Factory;
import liveclass.EnrollLiveClassUseCase;
import liveclass.JoinLiveClassUseCase;
import usecase.FavoriteLiveClassUseCase;
import liveclass.LoadLiveClassesUseCase;
import liveclass.LoadLiveClassesUseCase_Factory;
import liveclass.RemoveLiveClassUseCase;
import liveclass.RemoveLiveClassUseCase_Factory;
import liveclass.ScheduleLiveClassUseCase;

import user.GetUserUseCase;
import user.GetUserUseCase_Factory;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class DaggerLiveClassListComponent implements LiveClassListComponent {
  private final LiveClassListModule module;

  /**
   * Set only in initialize, so any provide method that reads it must run after the constructor
   * finishes.
   */
  private Provider<Context> contextProvider;

  private final DaggerLiveClassListComponent liveClassListComponent = this;

  /**
   * Both fields are assigned before initialize runs, because the provider it creates keeps a
   * reference to the module.
   */
  private DaggerLiveClassListComponent(LiveClassListModule moduleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;
    initialize(moduleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GetUserUseCase provideUseCase() {
    return GetUserUseCase_Factory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.userRepository())
    );
  }

  /**
   * Wraps the module's Context, which is a different source from the appComponent.context() that
   * providePresenter passes separately.
   */
  private ErrorMapper provideConnectivityChecker() {
    return new ErrorMapper(contextProvider.get());
  }

  /**
   * Called by both provideListHelper and providePresenter, so the list helper and the presenter
   * each hold their own LoadLiveClassesUseCase.
   */
  private LoadLiveClassesUseCase provideLoadClassesUseCase() {
    return LoadLiveClassesUseCase_Factory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.liveClassRepository())
    );
  }

  private EnrollLiveClassUseCase provideEnrollUseCase() {
    return new EnrollLiveClassUseCase(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.liveClassRepository())
    );
  }

  private FavoriteLiveClassUseCase provideFavoriteUseCase() {
    return new FavoriteLiveClassUseCase(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.liveClassRepository())
    );
  }

  /**
   * Pairs a fresh load use case with a fresh check use case; neither is the one the presenter
   * receives.
   */
  private ListHelper provideListHelper() {
    return new ListHelper(
        provideLoadClassesUseCase(),
        provideCheckUseCase()
    );
  }

  /**
   * Creates the only dependency kept in a field, by wrapping the module's context factory with
   * DoubleCheck.provider.
   */
  private void initialize(final LiveClassListModule moduleParam,
      final AppComponent appComponentParam) {
    contextProvider = DoubleCheck.provider(LiveClassListModule_ProvideContextFactory.create(moduleParam));
  }

  @Override
  public void inject(LiveClassListFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Sets the adapter, then the list helper, then the presenter, and hands back the same fragment
   * instance.
   */
  private LiveClassListFragment injectFragment(LiveClassListFragment instance) {
    LiveClassListFragment_MembersInjector.injectAdapter(instance, provideAdapter());
    LiveClassListFragment_MembersInjector.injectScrollHelper(instance, provideListHelper());
    LiveClassListFragment_MembersInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  private LiveClassListAdapter provideAdapter() {
    return new LiveClassListAdapter(
        contextProvider.get(),
        provideWeekdayAdapter()
    );
  }

  /**
   * The constructor arguments are positional, so their order must match LiveClassListPresenter's
   * parameter list. The view is read straight from the module.
   */
  private LiveClassListPresenter providePresenter() {
    return new LiveClassListPresenter(
        new LiveClassMapper(),
        provideConnectivityChecker(),
        provideFavoriteUseCase(),
        provideEnrollUseCase(),
        provideJoinUseCase(),
        provideLoadClassesUseCase(),
        provideNavigator(),
        provideUseCase(),
        provideRemoveUseCase(),
        Preconditions.checkComponentReturn(appComponent.context()),
        LiveClassListModule_ProvideViewFactory.provideView(module)
    );
  }

  /**
   * Needs the notification displayer as well as the repository. It is built once for the presenter
   * and again inside provideJoinUseCase.
   */
  private RemoveLiveClassUseCase provideRemoveUseCase() {
    return RemoveLiveClassUseCase_Factory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.liveClassRepository()),
        Preconditions.checkComponentReturn(appComponent.notificationDisplayer())
    );
  }

  private CheckLiveClassUseCase provideCheckUseCase() {
    return CheckLiveClassUseCase_Factory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.liveClassRepository())
    );
  }

  /**
   * Gets its own RemoveLiveClassUseCase in addition to the repository.
   */
  private JoinLiveClassUseCase provideJoinUseCase() {
    return new JoinLiveClassUseCase(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.liveClassRepository()),
        provideRemoveUseCase()
    );
  }

  /**
   * Despite its name, this returns a ScheduleLiveClassUseCase built on the schedule repository.
   */
  private ScheduleLiveClassUseCase provideNavigator() {
    return new ScheduleLiveClassUseCase(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.scheduleRepository())
    );
  }

  private WeekdayAdapter provideWeekdayAdapter() {
    return new WeekdayAdapter(contextProvider.get());
  }

  /**
   * Final, so the constructor must assign it; every use case provider reads it.
   */
  private final AppComponent appComponent;

  /**
   * Each setter passes its argument through Preconditions.checkInstance. build then applies
   * checkBuilderRequirement to both fields, so both setters must be called before build.
   */
  static final class Builder {
    private LiveClassListModule module;

    private AppComponent appComponent;

    public LiveClassListComponent build() {
      Preconditions.checkBuilderRequirement(module, LiveClassListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Builder builder = this;
      return new DaggerLiveClassListComponent(builder.module, builder.appComponent);
    }

    public Builder module(LiveClassListModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkInstance(appComponent);
      return this;
    }

    private Builder() {}
  }
}
