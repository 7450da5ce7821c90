/*
 * Wires EntranceFragment by hand in the style of a Dagger component. Builder takes an
 * EntranceModule and an AppComponent, and initialize chains a context provider over the app
 * component into an ExoPlayerProvider. Each inject call writes into the fragment a new presenter
 * built around the module's view, the app component's analytics getter and a player from that
 * provider.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.di.AppComponent;
import app.di3.DoubleCheck;
import dagger.internal.Preconditions;
import app.onboarding.EntranceListener;
import app.onboarding.EntrancePresenter;
import javax.inject.Provider;

public final class EntranceComponent implements EntranceListener {
    private Provider<Context> contextProvider;
    private Provider<SimpleExoPlayer> playerProvider;
    private final EntranceComponent entranceComponent = this;
    private final EntranceModule entranceModule;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    private EntrancePresenter entrancePresenter() {
        return new EntrancePresenter(EntranceViewProvider.provideView(entranceModule));
    }

    private void initialize(EntranceModule entranceModule, AppComponent appComponent) {
        contextProvider = new AppContextProvider(appComponent);
        // The player is built with the application context from AppContextProvider rather than the
        // fragment context held in the module.
        playerProvider = DoubleCheck.provider(ExoPlayerProvider.create(entranceModule, contextProvider));
    }

    private EntranceFragment injectEntranceFragment(EntranceFragment fragment) {
        // Each injector call only assigns a field, so the order of these three calls carries no
        // dependency; checkNotNullFromComponent throws NullPointerException if the app component
        // returns no analytics getter.
        EntranceFragmentInjector.injectPresenter(fragment, entrancePresenter());
        EntranceFragmentInjector.injectNavigator(fragment,
                Preconditions.checkNotNullFromComponent(appComponent.analyticsGetter()));
        EntranceFragmentInjector.injectPlayer(fragment, playerProvider.get());
        return fragment;
    }

    @Override
    public void inject(EntranceFragment fragment) {
        injectEntranceFragment(fragment);
    }

    private EntranceComponent(EntranceModule entranceModule, AppComponent appComponent) {
        this.entranceModule = entranceModule;
        this.appComponent = appComponent;
        initialize(entranceModule, appComponent);
    }

    public static final class Builder {
        private EntranceModule module;
        private AppComponent component;

        public Builder dependencies(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Needs both module and dependencies, set in either order; a missing one makes
         * checkBuilderRequirement throw IllegalStateException.
         */
        public EntranceListener build() {
            Preconditions.checkBuilderRequirement(module, EntranceModule.class);
            Preconditions.checkBuilderRequirement(component, AppComponent.class);
            return new EntranceComponent(module, component);
        }

        public Builder module(EntranceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {}
    }

    /**
     * Reads the application context from the app component on each get and throws
     * NullPointerException if it is null.
     */
    private static final class AppContextProvider implements Provider<Context> {
        private final AppComponent appComponent;

        AppContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNullFromComponent(appComponent.appContext());
        }
    }

}
