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

/**
 * Wires the live-class list screen. Each provide method builds a new instance per call.
 */
final class DaggerLiveClassListComponent implements LiveClassListComponent {
  private final LiveClassListModule module;

  private Provider<Context> contextProvider;

  private final DaggerLiveClassListComponent liveClassListComponent = this;

  private DaggerLiveClassListComponent(LiveClassListModule moduleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;
    // Must run before any provide method, since several read contextProvider.
    initialize(moduleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GetUserUseCase provideUseCase() {
    return GetUserUseCase_Factory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.userRepository())
    );
  }

  /**
   * Returns an ErrorMapper built from the module's context.
   */
  private ErrorMapper provideConnectivityChecker() {
    return new ErrorMapper(contextProvider.get());
  }

  private LoadLiveClassesUseCase provideLoadClassesUseCase() {
    return LoadLiveClassesUseCase_Factory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.liveClassRepository())
    );
  }

  private EnrollLiveClassUseCase provideEnrollUseCase() {
    return new EnrollLiveClassUseCase(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.liveClassRepository())
    );
  }

  private FavoriteLiveClassUseCase provideFavoriteUseCase() {
    return new FavoriteLiveClassUseCase(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.liveClassRepository())
    );
  }

  /**
   * Gets its own LoadLiveClassesUseCase and CheckLiveClassUseCase, separate from the presenter's.
   */
  private ListHelper provideListHelper() {
    return new ListHelper(
        provideLoadClassesUseCase(),
        provideCheckUseCase()
    );
  }

  private void initialize(final LiveClassListModule moduleParam,
      final AppComponent appComponentParam) {
    contextProvider = O5.a_2.a(LiveClassListModule_ProvideContextFactory.create(moduleParam));
  }

  @Override
  public void inject(LiveClassListFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Adapter, list helper and presenter are injected in that order. Each is newly built, so the
   * adapter owns its own WeekdayAdapter.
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
   * The presenter receives appComponent.context(), while the adapter and the error mapper use the
   * module's context.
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
        O5.b_2.c(appComponent.context()),
        LiveClassListModule_ProvideViewFactory.provideView(module)
    );
  }

  private RemoveLiveClassUseCase provideRemoveUseCase() {
    return RemoveLiveClassUseCase_Factory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.liveClassRepository()),
        O5.b_2.c(appComponent.notificationDisplayer())
    );
  }

  private CheckLiveClassUseCase provideCheckUseCase() {
    return CheckLiveClassUseCase_Factory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.liveClassRepository())
    );
  }

  /**
   * The join use case gets its own RemoveLiveClassUseCase, distinct from the one handed to the
   * presenter.
   */
  private JoinLiveClassUseCase provideJoinUseCase() {
    return new JoinLiveClassUseCase(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.liveClassRepository()),
        provideRemoveUseCase()
    );
  }

  /**
   * Returns a ScheduleLiveClassUseCase backed by the schedule repository.
   */
  private ScheduleLiveClassUseCase provideNavigator() {
    return new ScheduleLiveClassUseCase(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.scheduleRepository())
    );
  }

  private WeekdayAdapter provideWeekdayAdapter() {
    return new WeekdayAdapter(contextProvider.get());
  }

  /**
   * Assigned in the constructor before initialize() runs, even though it is declared last.
   */
  private final AppComponent appComponent;

  static final class Builder {
    private LiveClassListModule module;

    private AppComponent appComponent;

    /**
     * Module and appComponent are each checked against their class before the component is
     * constructed.
     */
    public LiveClassListComponent build() {
      O5.b_2.a(module, LiveClassListModule.class);
      O5.b_2.a(appComponent, AppComponent.class);
      Builder builder = this;
      return new DaggerLiveClassListComponent(builder.module, builder.appComponent);
    }

    public Builder module(LiveClassListModule module) {
      this.module = O5.b_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = O5.b_2.b(appComponent);
      return this;
    }

    private Builder() {}
  }
}
