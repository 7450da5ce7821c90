/*
 * Assembles the presenter for a UserMusicTypeFragment from a FragmentModule and an AppComponent.
 * The Builder collects both inputs, and the constructor stores them and runs initialize. Each
 * inject call then builds a new MusicTypePresenter from four parts: the module's view, two tasks
 * made from the app component's thread executor, post-execution thread and audio dependencies, and
 * a mapper over the module's Context. Only the context provider is created ahead of time;
 * everything else is built afresh on each inject call.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import app.di.AppComponent;
import app.flow.ConfigKeyAltTaskFactory;
import app.flow.GlobalStateTask;
import app.flow.GlobalStateTaskFactory;
import app.flow.MusicSourceMatchUseCase;

import android.content.Context;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class MusicTypeComponentImpl implements MusicTypeComponent {
  private final FragmentModule fragmentModule;

  private final AppComponent appComponent;

  private final MusicTypeComponentImpl self = this;

  private Provider<Context> contextProvider;

  private MusicTypeComponentImpl(FragmentModule fragmentModuleParam,
      AppComponent appComponentParam) {
    this.fragmentModule = fragmentModuleParam;
    this.appComponent = appComponentParam;
    initialize(fragmentModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final AppComponent appComponentParam) {
    // Built here rather than per inject, so createMapper relies on the constructor having run
    // initialize first.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(fragmentModuleParam));
  }

  private MusicTypeMapper createMapper() {
    return new MusicTypeMapper(contextProvider.get());
  }

  private GlobalStateTask createRepository() {
    return GlobalStateTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private MusicSourceMatchUseCase createSourceUseCase() {
    return ConfigKeyAltTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  /**
   * Each call creates new task and mapper instances; a second inject on the same fragment
   * overwrites its presenter with a fresh one.
   */
  private MusicTypePresenter createPresenter() {
    return new MusicTypePresenter(ViewFactory.provideView(fragmentModule), createRepository(), createSourceUseCase(), createMapper());
  }

  private UserMusicTypeFragment injectFragment(UserMusicTypeFragment instance) {
    FragmentInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  @Override
  public void inject(UserMusicTypeFragment fragment) {
    injectFragment(fragment);
  }

  static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModuleParam) {
      this.fragmentModule = Preconditions.checkInstance(fragmentModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkInstance(appComponentParam);
      return this;
    }

    /**
     * build hands each stored input to checkBuilderRequirement before constructing, and the
     * setters pass values through checkInstance as they are stored.
     */
    public MusicTypeComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MusicTypeComponentImpl(fragmentModule, appComponent);
    }
  }
}
