/*
 * Wires the music player fragment. The Builder requires a module and an app component, and the
 * constructor builds providers for the context, the player and the navigator. inject then sets the
 * player, the navigator and a newly built presenter on the fragment. The player and navigator
 * providers are wrapped with DoubleCheck.provider and kept in fields, whereas the presenter, its
 * use cases and its mapper are created again on each inject call. Every app-level dependency comes
 * from AppComponent and is passed through a NullChecks call.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import app.di.AppComponent;
import app.flow.GlobalStateTask;
import app.flow.GlobalStateTaskFactory;
import app.flow.MusicSourceFactory;
import app.flow.MusicSourceUseCase;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import javax.inject.Provider;
import app.di3.DoubleCheck;

final class TrainingMusicPlayerComponentImpl implements TrainingMusicPlayerComponent {
  private Provider contextProvider;
  private Provider exoPlayerProvider;
  private Provider playerHostProvider;
  private final AppComponent appComponent;
  private final TrainingMusicPlayerModule module;
  private final TrainingMusicPlayerComponentImpl self = this;

  private TrainingMusicPlayerComponentImpl(TrainingMusicPlayerModule trainingMusicPlayerModuleParam, AppComponent appComponentParam) {
    this.module = trainingMusicPlayerModuleParam;
    this.appComponent = appComponentParam;
    initialize(trainingMusicPlayerModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MusicSourceUseCase musicSourceUseCase() {
    // Builds a new use case on every call from three app component dependencies; the same three
    // dependencies feed globalStateTask.
    return MusicSourceFactory.newInstance((app.concurrent.LinkedAccountsFragmentMembers)injection.NullChecks.checkFromComponent(this.appComponent.linkedAccountsFragmentMembers()), (app.concurrent.LinkedAccountsComponent)injection.NullChecks.checkFromComponent(this.appComponent.linkedAccountsComponent()), (app.model.Audio)injection.NullChecks.checkFromComponent(this.appComponent.audio()));
  }

  private GlobalStateTask globalStateTask() {
    return GlobalStateTaskFactory.create((app.concurrent.LinkedAccountsFragmentMembers)injection.NullChecks.checkFromComponent(this.appComponent.linkedAccountsFragmentMembers()), (app.concurrent.LinkedAccountsComponent)injection.NullChecks.checkFromComponent(this.appComponent.linkedAccountsComponent()), (app.model.Audio)injection.NullChecks.checkFromComponent(this.appComponent.audio()));
  }

  private void initialize(TrainingMusicPlayerModule trainingMusicPlayerModuleParam, AppComponent appComponentParam) {
    this.contextProvider = new ContextProvider(appComponentParam);
    // The player provider depends on contextProvider, so that field must be assigned on the line
    // above first.
    this.exoPlayerProvider = DoubleCheck.provider(ExoPlayerProvider.create(trainingMusicPlayerModuleParam, this.contextProvider));
    this.playerHostProvider = DoubleCheck.provider(PlayerHostProvider.create(trainingMusicPlayerModuleParam));
  }

  private TrainingMusicPlayerFragment injectFragment(TrainingMusicPlayerFragment fragment) {
    // Fields are set in the order player, navigator, presenter, and presenter() runs only after
    // the first two are in place.
    TrainingMusicPlayerFragmentInjector.injectPlayer(fragment, (SimpleExoPlayer)this.exoPlayerProvider.get());
    TrainingMusicPlayerFragmentInjector.injectPermissionHelper(fragment, (navigation.Navigator)this.playerHostProvider.get());
    TrainingMusicPlayerFragmentInjector.injectPresenter(fragment, presenter());
    return fragment;
  }

  private TrainingMusicPlayerPresenter presenter() {
    // The view comes from the module, and each presenter gets its own new MusicMapper.
    return new TrainingMusicPlayerPresenter(ViewProvider.create(this.module), musicSourceUseCase(), new MusicMapper(), globalStateTask());
  }

  @Override
  public void inject(TrainingMusicPlayerFragment fragment) {
    injectFragment(fragment);
  }

  static final class Builder {
    private AppComponent appComponent;

    private TrainingMusicPlayerModule module;

    private Builder() {}

    public Builder appComponent(AppComponent app) {
      // Both setters pass their argument through checkNotNull, so a null is caught when it is set
      // rather than at build time.
      this.appComponent = (AppComponent)injection.NullChecks.checkNotNull(app);
      return this;
    }

    public TrainingMusicPlayerComponent build() {
      // build stops through checkBuilderRequirement if module or appComponent was never set; the
      // two setters can be called in either order.
      injection.NullChecks.checkBuilderRequirement(this.module, TrainingMusicPlayerModule.class);
      injection.NullChecks.checkBuilderRequirement(this.appComponent, AppComponent.class);
      return new TrainingMusicPlayerComponentImpl(this.module, this.appComponent);
    }

    public Builder module(TrainingMusicPlayerModule module) {
      this.module = (TrainingMusicPlayerModule)injection.NullChecks.checkNotNull(module);
      return this;
    }
  }

  private static final class ContextProvider implements Provider {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // Reads the context from the app component on every call rather than caching it.
      return (Context)injection.NullChecks.checkFromComponent(this.appComponent.context());
    }
  }
}
