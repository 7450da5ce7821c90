/*
 * Builds the favorite screen's objects and injects them into the fragment. The builder requires a
 * LiveClassFavoriteModule, which supplies the context and view, and an AppComponent, which
 * supplies the executors and repositories. Every inject builds a fresh adapter, presenter, use
 * cases and mappers. Only the context provider is created once, in initialize, where it is wrapped
 * by DoubleCheck.provider.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import app.di3.Preconditions;

import android.content.Context;

import app.di.AppComponent;
import errors.ErrorMapper;
import usecase.FavoriteLiveClassUseCase;
import usecase.FetchLiveClassesUseCase;
import usecase.LiveClassUseCase;
import usecase.LiveClassUseCaseFactory;
import javax.inject.Provider;
import app.di3.DoubleCheck;

final class LiveClassFavoriteComponentImpl implements LiveClassFavoriteComponent {
  private Provider<Context> contextProvider;

  private final LiveClassFavoriteComponentImpl self = this;

  private final AppComponent dependencies;

  private final LiveClassFavoriteModule module;

  private LiveClassFavoriteComponentImpl(LiveClassFavoriteModule module,
      AppComponent dependencies) {
    this.dependencies = dependencies;
    this.module = module;

    initialize(module, dependencies);
  }

  public static LiveClassFavoriteComponentBuilder builder() {
    return new LiveClassFavoriteComponentBuilder();
  }

  private ErrorMapper errorMapper() {
    // A new ErrorMapper on each call, built on the context from the shared provider.
    return new ErrorMapper(contextProvider.get());
  }

  private FetchLiveClassesUseCase createFetchUseCase() {
    return new FetchLiveClassesUseCase(Preconditions.checkComponentReturn(dependencies.threadExecutor()), Preconditions.checkComponentReturn(dependencies.postExecutionThread()), Preconditions.checkComponentReturn(dependencies.liveClassRepository()));
  }

  private void initialize(final LiveClassFavoriteModule module, final AppComponent dependencies) {
    this.contextProvider = DoubleCheck.provider(LiveClassFavoriteContextProvider.create(module));
  }

  /**
   * The adapter must be set first. The presenter constructor subscribes to view.getItemEvents, and
   * the fragment answers that with adapter.getEvents, so swapping these lines would read a null
   * adapter.
   */
  private LiveClassFavoriteFragment injectFragment(LiveClassFavoriteFragment instance) {
    LiveClassFavoriteMembersInjector.injectAdapter(instance, createAdapter());
    LiveClassFavoriteMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private LiveClassFavoriteAdapter createAdapter() {
    return new LiveClassFavoriteAdapter(contextProvider.get());
  }

  private LiveClassFavoritePresenter createPresenter() {
    // The view comes from the module. In the fragment's getComponent that view is the fragment
    // itself, so the presenter calls back into the fragment being injected.
    return new LiveClassFavoritePresenter(errorMapper(), new LiveClassFavoriteMapper(), createFetchUseCase(), createFavoriteUseCase(), LiveClassFavoriteViewProvider.provideView(module));
  }

  /**
   * Builds the LiveClassUseCase that createFavoriteUseCase takes as its last argument. Unlike the
   * other use cases, it also receives the user repository.
   */
  private LiveClassUseCase createRepository() {
    return LiveClassUseCaseFactory.newInstance(Preconditions.checkComponentReturn(dependencies.threadExecutor()), Preconditions.checkComponentReturn(dependencies.postExecutionThread()), Preconditions.checkComponentReturn(dependencies.liveClassRepository()), Preconditions.checkComponentReturn(dependencies.userRepository()));
  }

  private FavoriteLiveClassUseCase createFavoriteUseCase() {
    return new FavoriteLiveClassUseCase(Preconditions.checkComponentReturn(dependencies.threadExecutor()), Preconditions.checkComponentReturn(dependencies.postExecutionThread()), Preconditions.checkComponentReturn(dependencies.liveClassRepository()), createRepository());
  }

  @Override
  public void inject(LiveClassFavoriteFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * build calls checkBuilderRequirement on both module and dependencies before it constructs the
   * component.
   */
  static final class LiveClassFavoriteComponentBuilder {
    private LiveClassFavoriteModule module;

    private AppComponent dependencies;

    private LiveClassFavoriteComponentBuilder() {
    }

    public LiveClassFavoriteComponentBuilder module(LiveClassFavoriteModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    public LiveClassFavoriteComponentBuilder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkInstance(dependencies);
      return this;
    }

    public LiveClassFavoriteComponent build() {
      Preconditions.checkBuilderRequirement(module, LiveClassFavoriteModule.class);
      Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      return new LiveClassFavoriteComponentImpl(module, dependencies);
    }
  }
}
